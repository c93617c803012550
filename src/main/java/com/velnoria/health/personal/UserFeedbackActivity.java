/*
 * Collects feedback text and up to four pictures, and submits the text as a feedback request.
 * Pictures enter through a row of thumbnail slots in pictureLayout: tapping an empty slot's add
 * image opens a gallery-or-camera dialog, and onActivityResult passes the chosen file to
 * addPicture. addPicture scales the image, saves a JPEG, tags the slot with its path and fills the
 * slot, then updateThumbLayout appends a fresh empty slot while room remains. picturePaths lists
 * the attached pictures and drives both the slot layout and uploadPictures, which Base64-encodes
 * each file and sends it with its index under feedbackId.
 */
package com.velnoria.health.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.common.StoragePaths;
import com.velnoria.health.view.CustomProgressDialog;
import com.velnoria.health.view.SealFileThumbLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class UserFeedbackActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request codes that select the branch taken in onActivityResult.
	 */
	private static final int REQUEST_PICK_PICTURE = 0;
	private static final int REQUEST_CAPTURE_PICTURE = 1;
	private LinearLayout pictureLayout;
	private ImageView pictureReadView;
	private EditText contentEdit;
	private Button submitButton;
	private ImageView backButton;
	private ImageView homeButton;
	private TextView titleView;
	/**
	 * Slot whose add or delete image was clicked last; addPicture fills this slot, so the add
	 * click must set it before a picture result arrives.
	 */
	private SealFileThumbLayout currentThumbLayout;
	private StoragePaths fileHelper;
	/** 拍照、从相册选择的选项 */
	private String[] sourceOptions;
	/** 照片的最大个数 */
	private int maxPictures = 4;
	/** 已选择的照片的个数 */
	private int pictureCount = 0;
	/**
	 * Paths of the JPEGs shown in slots, in the order added; its size is the picture count and its
	 * entries match the slot tags.
	 */
	ArrayList<String> picturePaths = new ArrayList<String>();

	/** 相机拍照及相册照片缩放后另存的照片文件路径列表 */
	ArrayList<String> cameraPaths = new ArrayList<String>();
	/** 相机拍照的照片文件路径 */
	private String capturePath;

	/**
	 * Package-visible and never assigned in this class; uploadPicture sends whatever value it
	 * holds at that moment.
	 */
	String feedbackId;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "用户反馈";
		CommonUtils.addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_user_feedback);

		SharedPreferences userPreferences = getSharedPreferences("saveUserMes",
				Context.MODE_PRIVATE);
		// Empty string if no user is stored; it is still sent as userID.
		userId = userPreferences.getString("userId", "");
		initViews();
	}

	public void initViews() {
		contentEdit = (EditText) findViewById(R.id.edt_feedback_content);
		backButton = (ImageView) findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.fragment_home);
		homeButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.fragment_title);
		titleView.setText(R.string.personal_feedback);

		pictureLayout = (LinearLayout) findViewById(R.id.lyt_picture_first);
		pictureReadView = (ImageView) findViewById(R.id.img_pic_read_view);
		pictureReadView
				.setOnClickListener(new FeedbackPreviewCloseListener(this));
		submitButton = (Button) findViewById(R.id.btn_feedback_sure);
		submitButton.setOnClickListener(this);

		fileHelper = new StoragePaths(this, this.getPackageName());
		// 拍照、从相册选择 选项
		sourceOptions = new String[] { getString(R.string.choose_local_picture),
				getString(R.string.choose_camera) };
		// 放入选择照片的按钮
		updateThumbLayout(pictureCount);

	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.btn_feedback_sure: // 确认
			if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
				submitFeedback();
			} else {
				CommonUtils.showToast(getApplicationContext(),
						R.string.network_not_connect);
			}

			break;
		case R.id.fragment_back:
			CommonUtils.hideKeyboard(this);
			this.finish();
			break;
		case R.id.imageView_fileDetail_photo_add:
			// The add and delete images are direct children of a SealFileThumbLayout, so getParent
			// yields their slot.
			currentThumbLayout = (SealFileThumbLayout) clickView.getParent();
			int idx = currentThumbLayout.getmThumbViewLayoutIdx();
			ImageView firstPcitureView = (ImageView) currentThumbLayout
					.findViewById(R.id.imageView_fileDetail_photo_add);
			String picTag = (String) firstPcitureView.getTag();
			// A slot whose tag is a recorded path already holds a picture, so the tap shows it in
			// pictureReadView instead of opening the picker.
			if (picTag != null && !picTag.equals("")
					&& picturePaths.contains(picTag)) {
				Bitmap bmp = CommonUtils.decodeRotatedBitmap(picTag, true, 0,
						800, false);
				pictureReadView.setImageBitmap(bmp);
				pictureReadView.setVisibility(View.VISIBLE);
			} else {
				showPickDialog(idx);
			}
			break;
		case R.id.imageView_fileDetail_photo_delete:
			currentThumbLayout = (SealFileThumbLayout) clickView.getParent();
			ImageView imagePhoto = (ImageView) currentThumbLayout
					.findViewById(R.id.imageView_fileDetail_photo_add);
			BitmapDrawable bitmapDrawable = (BitmapDrawable) imagePhoto
					.getDrawable();
			if (bitmapDrawable != null) { // 首先判断图片是否为空，防止重复回收
				Bitmap bitmap = bitmapDrawable.getBitmap();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			// Clearing the image after recycling stops the view from drawing a recycled bitmap.
			imagePhoto.setImageBitmap(null);
			String filePath = (String) imagePhoto.getTag();
			File photo = new File(filePath);
			String fileName = photo.getName();
			// Strips the extension, e.g. photo.jpg gives photo, so getThumbPath can rebuild the
			// path from the base name it was first built from.
			String resultName = fileName.substring(0, fileName.lastIndexOf(".")); // 去掉扩展名
			String thumbPath = fileHelper.getThumbPath(resultName);
			fileHelper.deleteFile(thumbPath);
			picturePaths.remove(filePath);
			cameraPaths.remove(filePath);
			// 移除这个选择
			int index = currentThumbLayout.getmThumbViewLayoutIdx();
			// Removing the slot shifts the later ones left; their stored indices are corrected
			// only by the renumbering loop in updateThumbLayout.
			pictureLayout.removeViewAt(index);
			pictureCount = picturePaths.size();
			// Example: four pictures in four slots, delete one, leaves three slots and three
			// paths, so an empty slot is appended; three pictures plus an empty slot, delete one,
			// leaves three slots but two paths, so nothing is appended.
			if (pictureCount < maxPictures) {
				updateThumbLayout(pictureCount);
			}
			clickView.setVisibility(View.GONE);

			break;
		default:
			break;
		}

	}

	/** 显示拍照或者从相册选择照片的选择框 */
	private void showPickDialog(final int photoIndex) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.user_feedback_getpicture)
				.setItems(sourceOptions, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Item positions follow sourceOptions: 0 is the local picture entry, 1 the
						// camera entry.
						switch (which) {
						case 0:
							openGallery();
							break;
						case 1:
							openCamera(photoIndex);
							break;
						}
					}

				})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							// The cancel button only dismisses the dialog.
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	/** 打开相册 */
	final void openGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, REQUEST_PICK_PICTURE);

	}

	/** 打开相机 */
	final void openCamera(int photoIndex) {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// An output file is only requested when external storage is mounted; otherwise capturePath
		// keeps its previous value.
		if (CommonUtils.isExternalStorageMounted()) {
			// A timestamp name keeps successive captures from overwriting each other.
			capturePath = fileHelper.getThumbPath(String.valueOf(System.currentTimeMillis()));
			camera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(capturePath)));

		}

		startActivityForResult(camera, REQUEST_CAPTURE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than cancelled is handled, including custom result codes.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_PICK_PICTURE:
				if (data != null) {
					String path = getImagePath(data);
					addPicture(path, 2); // 相册中选择的照片
				}
				break;
			case REQUEST_CAPTURE_PICTURE:
				// 相机拍照成功后返回主界面填充数据
				if (CommonUtils.isExternalStorageMounted()) {
					// The photo is read from capturePath, not from the returned intent, because
					// the camera was told to write to that file.
					addPicture(capturePath, 1); // 相机中选择的照片
				}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取照片的本地路径
	 */
	private String getImagePath(Intent data) {
		String imagePath = "";
		Uri uri = data.getData();
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity; the path is taken from the DATA column of
		// the first row.
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		imagePath = cursor.getString(column_index);
		return imagePath;
	}

	/**
	 * 添加文件
	 * 
	 * @param path
	 * @param type
	 *            1相机拍照2相册
	 */
	private void addPicture(String path, int type) {
		if (path == null) {
			CommonUtils.showToast(this, R.string.get_file_error);
		} else {
			File file = new File(path);
			// A path that no longer exists on disk is reported and the slot stays empty.
			if (!file.exists()) {
				CommonUtils.showToast(this, R.string.file_not_exist_hint);
			} else {
				// The bitmap decodeScaledBitmap returns for bounds of 600 by 600 is what gets
				// saved, never the original.
				Bitmap scaleBitmap = CommonUtils.decodeScaledBitmap(path, 600,
						600);
				if (2 == type) { // 相册的原图不覆盖，缩放后另存
					path = fileHelper.getThumbPath(String.valueOf(System.currentTimeMillis()));
					cameraPaths.add(path);
				}
				// For a camera photo this overwrites the captured file at capturePath with the
				// scaled copy.
				CommonUtils.saveJpeg(scaleBitmap, path);
				ImageView thumbView = (ImageView) currentThumbLayout
						.findViewById(R.id.imageView_fileDetail_photo_add);
				// The tag links slot and path: the add click reads it for preview, and the delete
				// click reads it to remove the path and the file.
				thumbView.setTag(path);
				Resources resources = getResources();
				int imgWidth = resources
						.getDimensionPixelSize(R.dimen.add_file_thumb_w);
				Bitmap thumbBitmap = CommonUtils.decodeRotatedBitmap(path,
						false, imgWidth, imgWidth, true);

				ImageView delPictureView = (ImageView) currentThumbLayout
						.findViewById(R.id.imageView_fileDetail_photo_delete);
				thumbView.setImageBitmap(thumbBitmap);
				thumbView.setScaleType(ScaleType.CENTER);
				delPictureView.setVisibility(View.VISIBLE);
				Log.w("UploadPic", "decode==" + System.currentTimeMillis());
				picturePaths.add(path); // 添加照片路径
				if (1 == type) { // 相机拍下的照片
					// A gallery copy was already recorded before saving, so only camera paths are
					// added here, skipping duplicates.
					if (!cameraPaths.contains(path)) {
						cameraPaths.add(path);
					}
				}
				pictureCount = picturePaths.size();
				// At four pictures no empty slot is added, which is how maxPictures limits the
				// count.
				if (pictureCount < maxPictures) {
					updateThumbLayout(pictureCount);
				}
			}
		}
	}

	/**
	 * 动态更新底部预览区域（照片） 根据已有的照片的个数确定底部预览的布局
	 * 
	 * @param index
	 */
	private void updateThumbLayout(int index) {
		// Renumbers every slot to its position, since deletions shift positions and the add and
		// delete clicks read these indices.
		int childCount = pictureLayout.getChildCount();
		for (int i = 0; i < childCount; i++) { // 重新设置每个底部预览图片，重新设置下标
			SealFileThumbLayout seThumbLayout = (SealFileThumbLayout) pictureLayout
					.getChildAt(i);
			seThumbLayout.setmThumbViewLayoutIdx(i);
		}
		// A new empty slot is added only when every existing slot holds a picture and there is
		// room, or when the row is empty at start. Example: two pictures in two slots adds a third
		// slot with index 2; two pictures in three slots adds nothing.
		if ((childCount < maxPictures && childCount == picturePaths.size())
				|| (index == 0 && childCount == 0)) {
			LayoutInflater inflater = LayoutInflater.from(this);
			SealFileThumbLayout thumbLayout = (SealFileThumbLayout) inflater
					.inflate(R.layout.file_upload_img_item, null);
			ImageView addPhoto = (ImageView) thumbLayout
					.findViewById(R.id.imageView_fileDetail_photo_add);
			addPhoto.setOnClickListener(this);
			ImageView delPhoto = (ImageView) thumbLayout
					.findViewById(R.id.imageView_fileDetail_photo_delete);
			thumbLayout.setmThumbViewLayoutIdx(index); // 记录底部预览图片的下标
			delPhoto.setOnClickListener(this);
			Resources resources = getResources();
			int thumbWidth = resources
					.getDimensionPixelSize(R.dimen.seal_file_thumb_w);
			// 设置底部预览图片的高度和宽度
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					thumbWidth - 30, thumbWidth);
			pictureLayout.addView(thumbLayout, params);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		CustomProgressDialog.stopProgressDialog();
		releaseImages();
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseImages();
		System.gc();
		CommonUtils.removeActivity(this);
	}

	/** 释放图片资源 */
	private void releaseImages() {
		recycleThumbBitmaps(pictureLayout);
	}

	/** 释放预览区域图片 */
	private void recycleThumbBitmaps(LinearLayout layout) {
		// Walks every slot, including the empty one, and recycles any bitmap held by its add
		// image.
		Bitmap bitmap;
		int childCount = layout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View thumbView = layout.getChildAt(i);
			ImageView thumbImage = (ImageView) thumbView
					.findViewById(R.id.imageView_fileDetail_photo_add);
			BitmapDrawable bitmapDrawable = (BitmapDrawable) thumbImage
					.getDrawable();
			if (bitmapDrawable != null) { // 首先判断图片是否为空，防止重复回收
				bitmap = bitmapDrawable.getBitmap();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	private void submitFeedback() {
		String strContent = contentEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(strContent)) {
			// Length is counted after trimming; for example, a padded hello trims to five
			// characters and gets the length toast.
			if (strContent.length() >= 10) {
				postFeedback(strContent);
			} else {
				CommonUtils.showToast(this, R.string.feedback_content_length);
			}
		} else {
			CommonUtils.showToast(this, R.string.feedback_content_no_empty);
		}
	}

	/** 多图片上传 */
	final void uploadPictures() {
		FileInputStream inputStream = null;
		try {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < picturePaths.size(); i++) {
				String path = picturePaths.get(i);
				// 读取图片字节数组
				inputStream = new FileInputStream(path);
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				byte[] buf = new byte[1024 * 10];
				int targetLength = 0;
				while ((targetLength = inputStream.read(buf)) >= 0) {
					byteOut.write(buf, 0, targetLength);
				}
				inputStream.close();
				// NO_WRAP produces Base64 text without line breaks.
				String fileData = new String(
						android.util.Base64.encode(byteOut.toByteArray(), android.util.Base64.NO_WRAP));
				// The loop index becomes the sequence number handed to that upload's callback.
				uploadPicture(fileData, i);
			}
			if (inputStream != null) { // 关闭最后打开的文件流
				inputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void postFeedback(String content) {
		// The feedback request carries only the user id and the text; pictures go in separate
		// requests through uploadPicture.
		RequestServer server = new RequestServer(this, "",
				new FeedbackSubmitCallback(this));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("content", content);

		server.execute(new String[] { "feedback",
				CommonUtils.mapToJson(params) });
	}

	private void uploadPicture(String data, int seq) {
		RequestServer server = new RequestServer(this, "",
				new FeedbackImageUploadCallback(this, seq));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("feedbackID", feedbackId);
		params.put("picData", data);

		// THREAD_POOL_EXECUTOR lets several picture uploads run at once instead of queuing on the
		// default serial executor.
		server.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { "feedbackUpload", CommonUtils.mapToJson(params) });
	}

}
