/*
 * Fills the all-time ranking screen from one response. It first stops the loading dialog and ends
 * the list's refresh and load-more states. On retCode "0" it shows the rank layout and writes the
 * user's own duration and rank into two labels. It then appends one Order per data entry to
 * fragment.rankItems and hands that list to rankAdapter. Other retCodes show retMsg as a toast.
 * PersonalMonthRankCallback and PersonalTodayRankCallback take the same steps with their own
 * prefix strings.
 */
package com.velnoria.health.personal;

import android.view.View;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.model.Order;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalAllRankCallback implements RequestCallback {
    
    final PersonalAllRankFragment fragment;
    
    PersonalAllRankCallback(PersonalAllRankFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onStart() {
        CustomProgressDialog.startProgressDialog(fragment.activity, fragment.activity.getString(R.string.loading_being));
    }
    
    @Override
    public void onFinish() {}
    
    @Override
    public void onSuccess(Object obj) {
        CustomProgressDialog.stopProgressDialog();
        // Both list states are ended before parsing, so the pull indicator stops even when the
        // body is not valid JSON or retCode is not "0".
        fragment.rankListView.onRefreshComplete();
        fragment.rankListView.onLoadComplete();
        String json = (String) obj;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String retCode = jsonObject.getString("retCode");
            String statuCode = jsonObject.getString("statuCode");
            String message = jsonObject.getString("retMsg");
            if ("0".equals(retCode)) {// 成功
                fragment.rankLayout.setVisibility(View.VISIBLE);
                String myDuration = jsonObject.getString("myDuration");
                String myRanking = jsonObject.getString("myRanking");
                // Label text is prefix, value and unit: myDuration "35" gives all_sit_time_pre,
                // then "35", then minute.
                fragment.sitTimeView.setText(new StringBuilder(String.valueOf(fragment.getString(R.string.all_sit_time_pre)))
                        .append(myDuration)
                        .append(fragment.getString(R.string.minute))
                        .toString());
                fragment.sitTimeRankView.setText(new StringBuilder(String.valueOf(fragment.getString(R.string.all_sit_time_rank_pre)))
                        .append(myRanking)
                        .append(fragment.getString(R.string.ranking))
                        .toString());
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                int size = jsonArray.length();
                // This callback only hides noDataView; an empty data array leaves it as it was.
                if (size > 0)
                    fragment.noDataView.setVisibility(View.GONE);
                // rankItems is only appended to here, so each page adds to whatever the list
                // already holds.
                for (int i = 0; i < size; i++) {
                    Order order = new Order();
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    String userId = jObj.getString("userID");
                    String nickName = jObj.getString("nickName");
                    String iconUrl = jObj.getString("iconUrl");
                    String location = jObj.getString("location");
                    String duration = jObj.getString("duration");
                    String isFriend = jObj.getString("isFriend");
                    // Every listed key must be present; one missing key throws, and rows built
                    // before it stay in rankItems without reaching the adapter.
                    int gender = jObj.getInt("gender");
                    order.setGender(gender);
                    order.setIsFriend(isFriend);
                    order.setUserId(userId);
                    order.setUserId(userId);
                    order.setNickName(nickName);
                    order.setIconUrl(iconUrl);
                    order.setLocation(location);
                    // Each row's duration uses the same prefix and unit as the user's own label.
                    order.setDuration(new StringBuilder(String.valueOf(fragment.activity.getString(R.string.all_sit_time_pre)))
                            .append(duration)
                            .append(fragment.activity.getString(R.string.minute))
                            .toString());
                    fragment.rankItems.add(order);
                }
                fragment.rankAdapter.setData(fragment.rankItems);
                // Given the count from this response alone, not the total held in rankItems.
                fragment.rankListView.setResultSize(size);
            } else {// 失败
                CommonUtils.showToastText(fragment.activity, message);
            }
        } catch (JSONException e) {
            CustomProgressDialog.stopProgressDialog();
            e.printStackTrace();
        } catch (Exception e) {
            CustomProgressDialog.stopProgressDialog();
            e.printStackTrace();
            CommonUtils.showToast(fragment.activity, R.string.network_exception);
        }
    }
    
    @Override
    public void onFailure(String obj) {
        CustomProgressDialog.stopProgressDialog();
    }
    
}
