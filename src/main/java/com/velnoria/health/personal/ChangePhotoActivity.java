/*
 * Screen for changing the avatar. Taking a photo or picking one from the gallery starts another
 * activity, and its result goes to the system crop action for a 320 by 320 square. The crop result
 * is saved as a JPEG in the picture directory under userId and rescaled. It is then read back,
 * Base64-encoded and sent through modifyUserInfo. The request codes link each result in
 * onActivityResult to the step that started it, so the flow always runs pick or camera, then crop,
 * then save and upload.
 */
package com.velnoria.health.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.common.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public class ChangePhotoActivity extends BaseActivity implements
		OnClickListener {
	private static final int REQUEST_PICK = 0; //相册选择
	private static final int REQUEST_CAMERA = 1;//拍照
	private static final int REQUEST_CROP = 2;//裁剪
	private LinearLayout cameraLayout;
	private LinearLayout photoLayout;
	private TextView backView;
	private StoragePaths photoStorage;
	private SharedPreferences prefs;
	private String userId;
	private String nickName;
	private String userIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "更改头像";
		CommonUtils.addActivity(this);
		setContentView(R.layout.activity_change_photo);

		prefs = getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		userId = prefs.getString("userId", "0");
		nickName = prefs.getString("nickName", "");
		userIcon = prefs.getString("userIcon", "");

		initViews();
	}

	private void initViews() {
		// StoragePaths is built first because the camera intent and every result step resolve file
		// paths through it.
		photoStorage = new StoragePaths(this, getPackageName());
		cameraLayout = (LinearLayout) findViewById(R.id.lyt_camera);
		cameraLayout.setOnClickListener(this);
		photoLayout = (LinearLayout) findViewById(R.id.lyt_photo);
		photoLayout.setOnClickListener(this);
		backView = (TextView) findViewById(R.id.txt_back);
		backView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyt_camera:
			takePhoto();
			break;
		case R.id.lyt_photo:
			pickImage();
			break;
		case R.id.txt_back:
			this.finish();
			break;
		default:
			break;
		}

	}

	/**相册选择
	 * 
	 */
	private void pickImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, REQUEST_PICK);
	}

	/**拍照
	 * 
	 */
	private void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Without mounted external storage the camera gets no output file, and the camera result
		// then shows a no-card toast instead of cropping.
		if (CommonUtils.isExternalStorageMounted()) {
			// 指定调用相机拍照后照片的储存路径
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
					new File(photoStorage.getPicDir(), userId)));
		}
		startActivityForResult(openCameraIntent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a cancelled result is ignored; every other result code moves the flow on to its
		// next step.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_PICK:
				// The gallery's Uri goes straight to the crop step.
				Uri pickUri = data.getData();
				cropImage(pickUri);
				break;

			case REQUEST_CAMERA:
				// The camera result is read back from the picture file, not from data.
				if (CommonUtils.isExternalStorageMounted()) {
					Uri takeUri = Uri.fromFile(new File(photoStorage.getPicDir()
							+ userId));
					cropImage(takeUri);
				} else {
					Toast.makeText(ChangePhotoActivity.this,
	                        R.string.changephoto_nocard, Toast.LENGTH_LONG).show();
				}
				break;
			case REQUEST_CROP:
				// The old avatar file is deleted before the cropped bitmap from data is saved in
				// its place.
				if (data != null) {
					String path = photoStorage.getPicDir() + userId;
					File oldFile = new File(path);
					if (oldFile.exists()) {
						oldFile.delete();
					}
					saveCroppedImage(data);

				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**裁剪
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 可裁剪
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// return-data asks the crop activity to return the bitmap in the result extras under
		// "data", which saveCroppedImage reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 保存裁剪后的头像并上传
	 */
	private void saveCroppedImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The cropped bitmap is written as a JPEG. It is then decoded back through
			// decodeScaledBitmap with 120 by 120 and saved again to the same path.
			Bitmap bitmap = extras.getParcelable("data");
			photoStorage.deleteFile(photoStorage.getPicDir() + userId);
			CommonUtils.saveJpeg(bitmap, photoStorage.getPicPath(userId));
			bitmap = CommonUtils.decodeScaledBitmap(photoStorage.getPicPath(userId), 120, 120);
			CommonUtils.saveJpeg(bitmap, photoStorage.getPicPath(userId));
		}
		// Runs whether or not extras held a bitmap; it sends something only if a file exists at
		// the avatar path.
		uploadLocalIcon();
	}

	// 读取本地头像文件，编码后上传
	private void uploadLocalIcon() {
		try {
			String path = photoStorage.getPicDir() + userId;
			File file = new File(path);
			if (file.exists()) {
				String filePath = file.getAbsolutePath();
				FileInputStream fis = new FileInputStream(filePath);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Reads the file into memory in 100 KB chunks. read returns -1 at the end, which
				// stops the loop.
				byte[] buffer = new byte[100 * 1024];
				int count = 0;
				while ((count = fis.read(buffer)) >= 0) {
					baos.write(buffer, 0, count);
				}
				// NO_WRAP keeps the Base64 text on one line, so it goes into the JSON request as a
				// single string value.
				String iconData = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.NO_WRAP));
				fis.close();
				if (CommonUtils.isNetworkAvailable(this))
					uploadIcon(iconData);
				else
					Toast.makeText(this, R.string.network_not_connect,Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends only the Base64 icon; nickName and userPwd are sent as empty strings.
	 */
	private void uploadIcon(String imgstr) {
		RequestServer server = new RequestServer(this, "",
				new ChangePhotoCallback(this));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userIcon", imgstr);
		params.put("nickName", "");
		params.put("userID", userId);
		params.put("userPwd", "");
		server.execute("modifyUserInfo", CommonUtils.mapToJson(params));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.removeActivity(this);
	}
}
