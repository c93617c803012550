package com.velnoria.health.circle;

import com.velnoria.health.R;
import com.velnoria.health.common.AppConstants;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestCallback;
import com.velnoria.health.view.CustomProgressDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines operations after upload taken images and delete local files.
 */
class ImageUploadCallback implements RequestCallback {
	final SendStatusActivity activity;
	private final int position;
	
	/**
	 * position is this image's index in picPaths. Only the callback whose index is picPaths.size()
	 * - 1 finishes the activity: with 3 pictures, that is position 2.
	 */
	ImageUploadCallback(SendStatusActivity activity,int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onSuccess(Object o) {
		String result = (String)o;
		
		try {
			JSONObject object = new JSONObject(result);
			String retCode = object.getString("retCode");
			object.getString("statuCode");
			object.getString("retMsg");
			
			// A non-zero retCode closes the dialog with a toast, and sending may be tried again.
			if("0".equals(retCode)){
				//Delete local camera photo files once the last image is uploaded.
				if(position == activity.picPaths.size() - 1){
					// Camera copies are removed only at the last index. The result of delete is
					// ignored, so a file that cannot be removed stays.
					if(activity.cameraPaths.size() > 0){
						for(int i = 0; i < activity.cameraPaths.size();i++){
							File file = new File(activity.cameraPaths.get(i));
							if(file.exists()){
								file.delete();
							}
						}
					}
					//upload finished.
					CustomProgressDialog.stopProgressDialog();
					//Communicate between activities with signal.
					activity.setResult(AppConstants.requestCode112);
					//finish current activity.
					activity.finish();
				}
			}else{
				CustomProgressDialog.stopProgressDialog();
				activity.uploading = false;
				CommonUtils.showToast(activity, R.string.recordLife_send_failed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CustomProgressDialog.stopProgressDialog();
			activity.uploading = false;
			CommonUtils.showToast(activity, R.string.recordLife_send_failed);
		} catch (Exception e){
			e.printStackTrace();
			CommonUtils.showToast(activity, R.string.network_exception);
		}
		
	}

	@Override
	public void onFailure(String response) {
		CustomProgressDialog.stopProgressDialog();
		activity.uploading = false;
	}
}
