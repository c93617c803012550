/*
 * Handles the server's friend-list reply by parsing its JSON and upserting each entry into the
 * local Friend table under the owning uid, then starting an avatar load for that friend. A retCode
 * other than "0" does nothing beyond keeping retMsg in errorMessage.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.os.Handler;

import com.velnoria.health.model.Friend;
import com.lidroid.xutils.DbUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendListCallback implements RequestCallback {
	String errorMessage;
	private final String uid;
	private final Context context;

	FriendListCallback(final String uid, final Context context) {
		this.uid = uid;
		this.context = context;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(Object result) {
		String json = (String) result;
		try {
			JSONObject jObj = new JSONObject(json);
			String status = jObj.getString("retCode");
			errorMessage = jObj.getString("retMsg");
			if ("0".equals(status)) {
				JSONArray array = jObj.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject tmpObj = array.getJSONObject(i);
					String nickName = tmpObj.getString("fNickName");
					String jid = tmpObj.getString("fUid");
					String iconUrl = tmpObj.getString("fIconUrl");
					String location = tmpObj.getString("fLocation");
					int gender = tmpObj.getInt("gender");
					Friend friend = new Friend();
					friend.setUid(uid);
					friend.setName(nickName);
					friend.setJid(jid);
					friend.setIcon(iconUrl);
					friend.setLocation(location);
					friend.setGender(gender);
					DbUtils db = DbUtils.create(context);
					try {
						List<Friend> list = db
								.findAll(com.lidroid.xutils.db.sqlite.Selector.from(Friend.class)
										.where("jid", "=", jid)
										.and("uid", "=", uid));
						// Rows are keyed by the jid/uid pair: a new pair is inserted with every
						// field, while an existing row only gets name and icon rewritten, so
						// location and gender keep their stored values.
						if (list == null || list.size() == 0)
							db.save(friend);
						else
							db.update(
									friend,
									com.lidroid.xutils.db.sqlite.WhereBuilder.b("jid", "=", jid).and("uid", "=", uid),
									"name", "icon");

						Handler uiHandler = new Handler();
						CommonUtils.loadUserAvatar(uiHandler, context, iconUrl,
								context.getPackageName(), jid);
					} catch (com.lidroid.xutils.exception.DbException e) {
						// A database error skips only the current friend; the loop continues with
						// the next entry.
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			// A missing or mistyped key throws here, outside the loop, so entries after the bad
			// one are not processed.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String strMsg) {

	}

}
