/*
 * Fills the experience screen from one response. On retCode "0" it reads pointValue, pointRanking
 * and level and writes each into its TextView, using resource strings as a suffix or as a prefix
 * and suffix. Any other retCode changes nothing and shows no message. The loading dialog starts in
 * onStart, is stopped at the top of onSuccess and in onFailure, and is stopped again in each catch
 * block.
 */
package com.velnoria.health.personal;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalExperienceCallback implements RequestCallback {
    
    final PersonalExperienceFargment fragment;
    
    PersonalExperienceCallback(PersonalExperienceFargment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onStart() {
        CustomProgressDialog.startProgressDialog(fragment.getActivity(), fragment.getString(R.string.loading_being));
    }
    
    @Override
    public void onFinish() {}
    
    @Override
    public void onSuccess(Object obj) {
        CustomProgressDialog.stopProgressDialog();
        String json = (String) obj;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String retCode = jsonObject.getString("retCode");
            String statuCode = jsonObject.getString("statuCode");
            String message = jsonObject.getString("retMsg");
            // Only "0" updates the labels; otherwise retMsg is read but not shown.
            if ("0".equals(retCode)) {// 成功
                String experience = jsonObject.getString("pointValue");
                String experienceRank = jsonObject.getString("pointRanking");
                String grade = jsonObject.getString("level");
                // pointValue "120" shows as "120" followed by the experience string.
                fragment.experienceText.setText(new StringBuilder(String.valueOf(experience))
                        .append(fragment.activity.getString(R.string.experience))
                        .toString());
                // The rank sits between the experience_rank_pre and experience_rank_end strings.
                fragment.experienceRankText.setText(new StringBuilder(String.valueOf(fragment.activity.getString(R.string.experience_rank_pre)))
                        .append(experienceRank)
                        .append(fragment.activity.getString(R.string.experience_rank_end))
                        .toString());
                // The level gets only a suffix, the grade string.
                fragment.gradeText.setText(new StringBuilder(String.valueOf(grade)).append(fragment.activity.getString(R.string.grade))
                        .toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CustomProgressDialog.stopProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            CustomProgressDialog.stopProgressDialog();
            CommonUtils.showToast(fragment.getActivity(), R.string.network_exception);
        }
    }
    
    @Override
    public void onFailure(String obj) {
        CustomProgressDialog.stopProgressDialog();
    }
    
}
