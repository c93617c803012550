/*
 * Turns one page of circle posts from a JSON response into HealthRecord objects, each carrying its
 * comments as Department objects, and hands the page to the fragment's handler as message 103. The
 * mode the caller chooses travels on as arg1, which tells the handler whether to replace the list
 * or append to it.
 */
package com.velnoria.health.circle;

import android.os.Message;
import android.text.TextUtils;

import com.velnoria.health.R;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.Department;
import com.velnoria.health.model.HealthRecord;
import com.velnoria.health.view.CustomProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CircleDataCallback implements RequestCallback {
	final CircleMainFragment fragment;

	/**
	 * Only mode 0 shows and closes the progress dialog. The handler replaces the list for 0 and 1
	 * and appends for any other value.
	 */
	private final int requestMode;

	ArrayList<HealthRecord> posts;

	CircleDataCallback(CircleMainFragment fragment, int mode) {
		super();
		this.fragment = fragment;
		requestMode = mode;
		posts = new ArrayList<HealthRecord>();
	}

	public void onStart() {
		if (requestMode == 0)
			CustomProgressDialog.startProgressDialog(fragment.activity, fragment.getString(R.string.healthlife_loading));
	}

	public void onFinish() {
	}

	public void onSuccess(Object data) {
		if (requestMode == 0)
			CustomProgressDialog.stopProgressDialog();
		String response = (String) data;
		// A missing key, or a value that is not an array where one is read, throws. The catch only
		// prints it, so the whole page is dropped and no message is sent.
		try {
			JSONObject jsObject = new JSONObject(response);
			String retCode = jsObject.getString("retCode");
			String statCode = jsObject.getString("statuCode");
			String retMsg = jsObject.getString("retMsg");
			// Any other retCode sends nothing and leaves the list as it was.
			if ("0".equals(retCode)) {
				JSONArray jsonArray = jsObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					HealthRecord healthRecord = new HealthRecord();
					ArrayList<String> thumbPhotos = new ArrayList<String>();
					ArrayList<String> urlPhotos = new ArrayList<String>();
					ArrayList<Department> comments = new ArrayList<Department>();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String senderID = jsonObject.getString("senderID");
					String senderName = jsonObject.getString("senderName");
					String senderIcon = jsonObject.getString("senderIcon");
					String msgID = jsonObject.getString("msgID");
					// An empty string means the post has no pictures. Otherwise each entry adds a
					// thumb and a picUrl at the same index of the two lists.
					if (!TextUtils.isEmpty(jsonObject.getString("msgPics"))) {
						JSONArray msgPics = jsonObject.getJSONArray("msgPics");
						for (int j = 0; j < msgPics.length(); j++) {
							JSONObject picObject = msgPics.getJSONObject(j);
							String thumb = picObject.getString("thumb");
							String picUrl = picObject.getString("picUrl");
							thumbPhotos.add(thumb);
							urlPhotos.add(picUrl);
						}
					}
					String msgTxt = jsonObject.getString("msgTxt");
					String msgTime = jsonObject.getString("msgTime");
					String praiseNum = jsonObject.getString("praiseNum");
					JSONArray commentsArray = jsonObject.getJSONArray("comments");
					for (int j = 0; j < commentsArray.length(); j++) {
						JSONObject commentObject = commentsArray.getJSONObject(j);
						String commentID = commentObject.getString("commentID");
						String fromID = commentObject.getString("fromID");
						String fromName = commentObject.getString("fromName");
						String toID = commentObject.getString("toID");
						String toName = commentObject.getString("toName");
						String content = commentObject.getString("content");
						Department comment = new Department();
						comment.setDepartmentId(commentID);
						// name holds fromID, which CommentSendListener takes as the reply target.
						comment.setName(fromID);
						comment.setSortOrder(fromName);
						comment.setIcon(toID);
						comment.setDescription(toName);
						comment.setRemark(content);
						comments.add(comment);
					}
					healthRecord.setReportId(senderID);
					healthRecord.setTitle(senderName);
					healthRecord.setContent(senderIcon);
					// msgID is kept in date, which CircleMessageHandler compares to find the post
					// to replace.
					healthRecord.setDate(msgID);
					healthRecord.setDoctor(msgTxt);
					healthRecord.setHospital(msgTime);
					healthRecord.setDepartment(praiseNum);
					healthRecord.setTags(thumbPhotos);
					healthRecord.setImages(urlPhotos);
					healthRecord.setItems(comments);
					posts.add(healthRecord);
				}
				Message message = new Message();
				message.obj = posts;
				// Fewer than 10 posts, for example 7, marks the end of the list. The handler
				// clears this flag again for modes 0 and 1.
				if (posts.size() < 10)
					fragment.allLoaded = true;
				message.what = 103;
				message.arg1 = requestMode;
				fragment.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onFailure(String data) {
		if (requestMode == 0)
			CustomProgressDialog.stopProgressDialog();
	}
}
