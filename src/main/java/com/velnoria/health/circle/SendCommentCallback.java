/*
 * Turns a server reply holding one circle message into a HealthRecord and posts it to the
 * fragment's handler as message 101. The message's pictures become parallel lists of thumbnail and
 * full-size urls, and each comment becomes one Department in the record's items. Any missing key
 * or wrong type ends in the catch block, so the fragment then gets neither a message nor a toast.
 * onStart, onFinish and onFailure do nothing.
 */
package com.velnoria.health.circle;

import android.os.Message;
import android.text.TextUtils;

import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.Department;
import com.velnoria.health.model.HealthRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a circle message with its pictures and comments from the server.
 */
class SendCommentCallback implements RequestCallback {

	/**
	 * Its handler receives the parsed record.
	 */
	final CircleMainFragment fragment;
	
	SendCommentCallback(CircleMainFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onSuccess(Object o) {
		// The response body must be a JSON string; getString below throws JSONException for any
		// missing key, which ends parsing with nothing sent.
		String result=(String)o;
		try {
			JSONObject object = new JSONObject(result);
			String code = object.getString("retCode");
			// statuCode and retMsg are not used here, but a response without either one is still
			// dropped.
			object.getString("statuCode");
			object.getString("retMsg");
			
			// Any retCode other than "0" sends nothing to the fragment.
			if("0".equals(code)){
				// The message travels in a HealthRecord: senderID as report id, senderName as
				// title, senderIcon as content, msgID as date, msgTxt as doctor, msgTime as
				// hospital, praiseNum as department, thumbnails as tags.
				HealthRecord report = new HealthRecord();
				// Full-size picture urls, later set as the record's images.
				ArrayList<String> images = new ArrayList<String>();
				ArrayList<String> thumbs = new ArrayList<String>();
				// One Department per comment, in the order the reply lists them.
				ArrayList<Department> items = new ArrayList<Department>();
				
				//Get correspond fields of original data.
				JSONObject jsonObject = object.getJSONArray("data").getJSONObject(0);
				// Only the first element of data is read. An empty array throws, so no message is
				// posted.
				String senderId = jsonObject.getString("senderID");
				String senderName = jsonObject.getString("senderName");
				String senderIcon = jsonObject.getString("senderIcon");
				String msgId = jsonObject.getString("msgID");
				// First read as a string only to test for emptiness; getString also accepts an
				// array value and returns its text.
				String msgPics = jsonObject.getString("msgPics");
				// An empty msgPics skips the array parse. A non-empty value that is not an array
				// throws.
				if(!TextUtils.isEmpty(msgPics)){
					// Read again, this time as an array; each element needs both thumb and picUrl.
					JSONArray array = jsonObject.getJSONArray("msgPics");
					for(int x = 0;x < array.length(); x++){
						JSONObject picObject = array.getJSONObject(x);
						String thumb = picObject.getString("thumb");
						String picUrl = picObject.getString("picUrl");
						
						// Both lists are filled together, so index i in thumbs and images is the
						// same picture.
						thumbs.add(thumb);
						images.add(picUrl);
					}
				}
				String msgTxt = jsonObject.getString("msgTxt");
				String msgTime = jsonObject.getString("msgTime");
				String praiseNum = jsonObject.getString("praiseNum");
				// comments must be present; an empty array gives a record with no items.
				JSONArray commentArray = jsonObject.getJSONArray("comments");
				for(int x = 0;x < commentArray.length(); x++){
					JSONObject commentObject = commentArray.getJSONObject(x);
					String commentID = commentObject.getString("commentID");
					String fromID = commentObject.getString("fromID");
					String fromName = commentObject.getString("fromName");
					String toID = commentObject.getString("toID");
					String toName = commentObject.getString("toName");
					String content = commentObject.getString("content");
					// The comment fields map to Department: commentID to id, fromID to name,
					// fromName to sort order, toID to icon, toName to description, content to
					// remark.
					Department comment = new Department();
						comment.setDepartmentId(commentID);
						comment.setName(fromID);
						comment.setSortOrder(fromName);
						comment.setIcon(toID);
						comment.setDescription(toName);
						comment.setRemark(content);
					items.add(comment);
				}
				
				//set referenced fields.
				report.setReportId(senderId);
				report.setTitle(senderName);
				report.setContent(senderIcon);
				report.setDate(msgId);
				report.setDoctor(msgTxt);
				report.setHospital(msgTime);
				report.setDepartment(praiseNum);
				report.setTags(thumbs);
				report.setImages(images);
				report.setItems(items);
				
				// what 101 tells the fragment handler that obj holds the parsed HealthRecord.
				Message message = new Message();
				message.obj = report;
				message.what = 101;
				fragment.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			// A parse error only prints the stack trace, and the fragment is not told.
			e.printStackTrace();
		}
	}

	/**
	 * A transport failure is ignored, so the fragment sees nothing in that case either.
	 */
	@Override
	public void onFailure(String response) {
		
	}

}
