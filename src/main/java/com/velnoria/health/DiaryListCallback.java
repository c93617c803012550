/*
 * Parses one page of the diary list into the activity's diaries, then always posts a message to
 * the activity's handler, so the list view closes its refresh or load spinner even after an error.
 * Each diary is stored in ContactDetail slots: the title as phone, the content as email, the
 * create time as address and the mode as avatar. Picture ids, thumbnails and full paths go to
 * tags, images and attachments, as parallel lists.
 */
package com.velnoria.health;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.ContactDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply of diaryList: totalCount, pageCount and data, one object per diary {diaryID, diaryTitle,
 * diaryContent, createTime, diaryMode ("1" private), picList [{picID, thumbPath, picPath}]}.
 * requestNumber is 0 for a refresh (the page replaces the list) and 1 for a load (it is appended).
 */
class DiaryListCallback implements RequestCallback {
	final DiaryActivity activity;
	/**
	 * Either 0 or 1; it is also passed on as the handler message's what.
	 */
	private final int requestNumber;

	DiaryListCallback(DiaryActivity activity, int requestNumber) {
		this.activity = activity;
		this.requestNumber = requestNumber;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object result) {
		// Counts the diaries added. It stays 0 when retCode is not "0"; after a parse error it
		// still equals the number of diaries added before the error.
		int size = 0;
		try {
			JSONObject json = new JSONObject((String) result);
			if ("0".equals(json.getString("retCode"))) {
				// The totals are stored before the list changes, so they reflect this reply even
				// if a later item fails to parse.
				activity.totalCount = json.getInt("totalCount");
				activity.pageCount = json.getInt("pageCount");
				JSONArray data = json.getJSONArray("data");
				if (requestNumber == 0) {
					// The list is cleared only after the reply reads as successful, so a failed
					// refresh keeps the old rows.
					activity.diaries.clear();
				}
				for (size = 0; size < data.length(); size++) {
					JSONObject item = data.getJSONObject(size);
					ContactDetail diary = new ContactDetail();
					diary.setDiaryId(item.getString("diaryID"));
					diary.setPhone(item.getString("diaryTitle"));
					diary.setEmail(item.getString("diaryContent"));
					diary.setAddress(item.getString("createTime"));
					diary.setAvatar(item.getString("diaryMode"));
					ArrayList<String> ids = new ArrayList<String>(), thumbs = new ArrayList<String>(), pics = new ArrayList<String>();
					// picList must be present, even if empty; a missing one throws and ends
					// parsing of the page.
					JSONArray picList = item.getJSONArray("picList");
					for (int i = 0; i < picList.length(); i++) {
						JSONObject pic = picList.getJSONObject(i);
						ids.add(pic.getString("picID"));
						thumbs.add(pic.getString("thumbPath"));
						pics.add(pic.getString("picPath"));
					}
					diary.setTags(ids);
					diary.setImages(thumbs);
					diary.setAttachments(pics);
					activity.diaries.add(diary);
				}
			} else {
				CommonUtils.showToastText(activity, json.getString("retMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CommonUtils.showToast(activity, R.string.failure_operation);
		}
		// arg1 carries the page size: for example, a load that adds 10 diaries posts what 1 with
		// arg1 10.
		activity.handler.obtainMessage(requestNumber, size, 0).sendToTarget();
	}

	@Override
	public void onFailure(String content) {
		// A transport failure posts size 0 without touching the list.
		activity.handler.obtainMessage(requestNumber, 0, 0).sendToTarget();
	}

	@Override
	public void onFinish() {
	}
}
