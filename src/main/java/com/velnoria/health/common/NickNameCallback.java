/*
 * Receives the reply to a nick-name lookup and turns it into a friend notice through
 * YSApplication.handleFriendNotice. It carries the sender id and the contact event type captured
 * when the request was made.
 */
package com.velnoria.health.common;

import org.json.JSONException;
import org.json.JSONObject;

class NickNameCallback implements RequestCallback {
    final YSApplication app;
    private final String fromUserId;
    private final int requestType;
    NickNameCallback(YSApplication application,String fromUserId,int requestType) {
        this.app = application;
        this.fromUserId = fromUserId;
        this.requestType = requestType;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Object result) {
        String jsonStr = null;
        if (result != null) {
            jsonStr = (String) result;
            try {
                JSONObject rspJson = new JSONObject(jsonStr);
                // getString throws JSONException when a key is missing, so retCode, statuCode and
                // retMsg must all be present or no notice is made.
                String respCode = rspJson.getString("retCode");
                String statuCode = rspJson.getString("statuCode");
                String retMsg = rspJson.getString("retMsg");
                // Any retCode other than "0" is dropped silently. A non-JSON result such as "eof"
                // ends in the catch and likewise makes no notice.
                if("0".equals(respCode)) {
                    String nickName = rspJson.getString("nickName");
                    app.handleFriendNotice(this.fromUserId, YSApplication.currentUserId, nickName, requestType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error) {
        // Transport failures still produce a notice, with "匿名" as the name.
        app.handleFriendNotice(this.fromUserId, YSApplication.currentUserId, "匿名", requestType);
    }
}
