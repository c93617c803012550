/*
 * Lets the user write a new diary entry or edit an existing one: a title, content, a public or
 * private mode and up to four pictures, all sent to the server. Creation runs initViews and then
 * initData, which adds one empty picture slot or rebuilds the existing diary's slots. Tapping a
 * slot goes through onClick to the source dialog, then to the gallery or camera, and
 * onActivityResult passes the file to handlePickedImage, which saves a resized JPEG and appends
 * its path to picPaths. Saving runs submitDiary and then addDiary or modifyDiary; on result "1"
 * uploadAllPics sends each picture through uploadPic, and the page closes after the last slot's
 * upload. Each slot's stored index must match its position in picContainer, which updateThumbSlots
 * keeps true.
 */
package com.velnoria.health;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.FileUpdatePhotActivity;
import com.velnoria.health.common.NetworkRequestCallBack;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.common.StoragePaths;
import com.velnoria.health.model.ContactDetail;
import com.velnoria.health.view.SealFileThumbLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewDiaryActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used both as request codes and as the positions of the gallery and camera choices in
	 * pickOptions, so showPickDialog can switch on the tapped position directly.
	 */
	private static final int REQUEST_PICK = 0;
	private static final int REQUEST_CAPTURE = 1;
	private static final String MODE_CLOSED = "1";
	private static final String MODE_OPEN = "2";
	/**
	 * Tag of every picture shown in a slot, in slot order: a local file path, or an attachment
	 * path for a server picture. Its size sets picCount and decides which upload closes the page.
	 */
	ArrayList<String> picPaths = new ArrayList<String>();
	/**
	 * Camera shots placed during this session, without duplicates; a deleted picture is removed
	 * from it too.
	 */
	ArrayList<String> newPicPaths = new ArrayList<String>();
	private String[] pickOptions;
	private LinearLayout picContainer;
	/**
	 * Slot last tapped through its add or delete image; handlePickedImage puts the chosen picture
	 * into it.
	 */
	private SealFileThumbLayout selectedThumb;
	private StoragePaths storage;
	private LinearLayout publicLayout;
	private ImageView publicIcon;
	private EditText diaryTitleEdit,diaryContentEdit;
	private ImageView backButton, homeButton;
	private TextView titleView, saveButton;
	/**
	 * picCount mirrors picPaths.size(); while it is below maxPicCount, one empty add slot is kept
	 * at the end.
	 */
	private int picCount = 0, maxPicCount = 4;
	private String userId;
	/**
	 * 1 means private and 2 public; sent unchanged as the diaryMode parameter.
	 */
	private int diaryMode;
	private ImageView previewImage;
	/**
	 * Set from the addDiary response or from diaryDetail after an edit; each picture upload is
	 * keyed to it.
	 */
	String diaryId;
	private boolean isNewDiary;
	ContactDetail diaryDetail;
	/**
	 * Server picture IDs still kept, in slot order; deleting a server picture removes its ID.
	 */
	private ArrayList<String> picIds;
	/**
	 * Maps each server picture ID to its original slot index; modifyDiary reads it to tell moved
	 * pictures from deleted ones.
	 */
	private HashMap<String, Integer> picIndexes;
	/**
	 * Set only when a server picture is deleted, and only then is picList sent with the edit.
	 */
	private boolean picsChanged;
	/**
	 * File the camera was told to write; saved and restored so a result arriving after recreation
	 * can still find it.
	 */
	private String capturePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName="新增日记";
		CommonUtils.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_diary);
		storage = new StoragePaths(this, getPackageName());
		// An empty string when no user ID was saved.
		userId=getSharedPreferences("saveUserMes", MODE_PRIVATE).getString("userId", "");
		if (savedInstanceState != null) {
			capturePath = savedInstanceState.getString("capturePath");
		}
		// initViews must run first, because initData writes into the views it looks up.
		initViews();
		initData();
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.fragment_home);
		homeButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.fragment_title);
		titleView.setText(R.string.add_diary);
		// The title bar's right-hand view serves as the save button; its id reaches submitDiary
		// through onClick.
		saveButton = (TextView) findViewById(R.id.fragment_clear);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText(R.string.add_save);
		saveButton.setBackgroundResource(R.drawable.white_square_background);
		saveButton.setOnClickListener(this);

		publicLayout = (LinearLayout) findViewById(R.id.lyt_public_diary);
		publicLayout.setOnClickListener(this);

		publicIcon = (ImageView) findViewById(R.id.iv_public_diary);

		picContainer = (LinearLayout) findViewById(R.id.lyt_picture_first);

		diaryTitleEdit = (EditText) findViewById(R.id.et_diary_title);
		diaryContentEdit = (EditText) findViewById(R.id.et_diary_content);

		previewImage = (ImageView) findViewById(R.id.img_pic_read_view);
		// Tapping the full-size preview hides it again.
		previewImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				previewImage.setVisibility(View.GONE);
			}
		});
		// 图片获取方式对话框
		pickOptions = new String[] { getString(R.string.choose_local_picture),
				getString(R.string.choose_camera) };
	}
	
	private void initData(){
		Intent intent=getIntent();
		// Without the extra the screen treats the diary as new.
		isNewDiary=intent.getBooleanExtra("isNewDiary", true);
		picIds=new ArrayList<String>();
		picIndexes=new HashMap<String, Integer>();
		if (isNewDiary) {
			// A new diary starts public.
			diaryMode=2;
			// With an empty container and picCount 0, this adds the first empty add slot.
			updateThumbSlots(picCount);//添加添加图片按钮.
		} else {
			// The diary is carried in a ContactDetail. Phone holds the title, email the content,
			// avatar "1" means private, and diaryId is the ID used by modifyDiary.
			diaryDetail=(ContactDetail) intent.getSerializableExtra("diary_detail");
			if(diaryDetail!=null){
				diaryTitleEdit.setText(diaryDetail.getPhone());
				diaryContentEdit.setText(diaryDetail.getEmail());
				if("1".equals(diaryDetail.getAvatar())){
					//私有
					diaryMode=1;
					publicIcon.setImageResource(R.drawable.diary_close);
				}else{
					//公开
					diaryMode=2;
					publicIcon.setImageResource(R.drawable.diary_open);
				}
			}
			// Runs even when no detail came with the intent; then only the empty add slot is
			// created.
			loadExistingPics();
		} 
	}

	private void loadExistingPics() {
		// Tags, images and attachments are read at the same index i, so entry i of each list
		// describes the same picture.
		if (diaryDetail != null && diaryDetail.getTags() != null) {
			ArrayList<String> picIDs = diaryDetail.getTags();
			ArrayList<String> pathList=diaryDetail.getImages();
			ArrayList<String> urls =diaryDetail.getAttachments();
			picIds.addAll(picIDs);
			for (int i=0;i<pathList.size();i++) {
				SealFileThumbLayout layout = (SealFileThumbLayout) LayoutInflater.from(this).inflate(R.layout.file_upload_img_item,null);
				ImageView thumbImage = (ImageView) layout.findViewById(R.id.imageView_fileDetail_photo_add);
				thumbImage.setOnClickListener(this);
				thumbImage.setScaleType(ImageView.ScaleType.CENTER);
				// The tag is the attachment path, not the local image path; onClick and delete
				// compare tags with getAttachments() to recognise server pictures.
				thumbImage.setTag(urls.get(i));
				layout.setmThumbViewLayoutIdx(i);
				layout.setmPicId(picIDs.get(i));
				
				ImageView delImage = (ImageView) layout.findViewById(R.id.imageView_fileDetail_photo_delete);
				delImage.setOnClickListener(this);
				delImage.setVisibility(View.VISIBLE);

				// A non-null bitmap is shown at once; otherwise the picture is left to the Handler
				// wrapping AsyncImageLoadCallback for this thumbnail.
				Bitmap bitmap = CommonUtils.loadImage(new Handler(
						new AsyncImageLoadCallback(this, thumbImage)), this,pathList.get(i),
						getPackageName());
				if (bitmap != null) {
					thumbImage.setImageBitmap(bitmap);
				}
				int width = getResources().getDimensionPixelSize(R.dimen.seal_file_thumb_w);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						width - 30, width);//根据分辨率动态设置每个预览图的宽高.
				picContainer.addView(layout, layoutParams);
				picPaths.add(urls.get(i));
				// Records the picture's original slot so modifyDiary can later tell whether it
				// moved.
				picIndexes.put(picIDs.get(i), i);
			}
		}

		// For example, 3 server pictures give picCount 3, below 4, so an empty add slot follows at
		// index 3; with 4 no add slot is added.
		picCount = picPaths.size();
		if (picCount < maxPicCount) {
			updateThumbSlots(picCount);
		}
	}

	/**
	 * Renumbers every slot to its current position, then appends an empty add slot only when every
	 * existing slot holds a picture and there is room, so at most one empty slot exists.
	 */
	private void updateThumbSlots(int insertIndex) {
		int count = picContainer.getChildCount();
		// Needed after removeViewAt: deleting the slot at index 1 of four leaves three slots, now
		// renumbered 0, 1 and 2.
		for (int i = 0; i < count; i++) {
			SealFileThumbLayout v = (SealFileThumbLayout) picContainer
					.getChildAt(i);
			v.setmThumbViewLayoutIdx(i);
		}
		//判断是不是新建的空详情页面图片区域下来创建.
		if ((count < maxPicCount && count == picPaths.size())
				|| (insertIndex == 0 && count == 0)) {
			SealFileThumbLayout layout = (SealFileThumbLayout) LayoutInflater
					.from(this).inflate(R.layout.file_upload_img_item, null);
			ImageView thumbImage = (ImageView) layout
					.findViewById(R.id.imageView_fileDetail_photo_add);
			thumbImage.setOnClickListener(this);
			ImageView delImage = (ImageView) layout
					.findViewById(R.id.imageView_fileDetail_photo_delete);
			// Callers pass picCount, which in this case equals count, so the new slot's index
			// matches its position.
			layout.setmThumbViewLayoutIdx(insertIndex);
			delImage.setOnClickListener(this);
			int width = getResources().getDimensionPixelSize(
					R.dimen.seal_file_thumb_w);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					width - 30, width);
			picContainer.addView(layout, layoutParams);
		} 

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyt_public_diary:
			// Each tap flips the mode between public (2) and private (1), and the icon follows.
			if(diaryMode==2){
				//公开变私有
				diaryMode=1;
				publicIcon.setImageResource(R.drawable.diary_close);
			} else{
				//私有变公开
				diaryMode=2;
				publicIcon.setImageResource(R.drawable.diary_open);
			}
			break;
		case R.id.imageView_fileDetail_photo_add:
			 // The slot is kept so the picked or captured image goes back into it.
			 selectedThumb = (SealFileThumbLayout) v.getParent();
			int index = selectedThumb.getmThumbViewLayoutIdx();
			ImageView thumb = (ImageView) selectedThumb
					.findViewById(R.id.imageView_fileDetail_photo_add);
			String imgTag = (String) thumb.getTag();

			// An empty or null tag marks the empty add slot, which always opens the source dialog.
			if (imgTag != null && !imgTag.equals("")) {
				// 点击已经添加的预览图,判断是本地还是网络图片,如果是网络图片,跳到下载和浏览该图
				if (isNewDiary) {
					// A local picture is previewed at up to 800 pixels; a tag not in picPaths
					// makes the slot pick again.
					if (picPaths.contains(imgTag)) {
						Bitmap bitmap = CommonUtils.decodeRotatedBitmap(imgTag,
								true, 0, 800, false);
						previewImage.setImageBitmap(bitmap);
						previewImage.setVisibility(View.VISIBLE);
					} else {
						showPickDialog(index);
					}
				} else {

					// A tag found among the attachments is a server image, so the full list is
					// opened in the viewer at that image's position in it. Any other tag is a
					// local file picked during this edit.
					ArrayList<String> urlList = diaryDetail.getAttachments();
					if (urlList.contains(imgTag)) {
						Intent intent = new Intent();
						intent.setClass(this, FileUpdatePhotActivity.class);
						ArrayList<String> listUrls = new ArrayList<String>();
						for (String path : urlList) {
							// The viewer gets full URLs, built by prefixing fileBaseUrl to each
							// attachment path.
							listUrls.add(com.velnoria.health.common.AppConstants.fileBaseUrl + path);
						}
						intent.putStringArrayListExtra("urls", listUrls);
						intent.putExtra("type", 1);
						intent.putExtra("position", urlList.indexOf(imgTag));
						startActivity(intent);
					}else{
						if (picPaths.contains(imgTag)) {
							Bitmap bitmap = CommonUtils.decodeRotatedBitmap(imgTag,
									true, 0, 800, false);
							previewImage.setImageBitmap(bitmap);
							previewImage.setVisibility(View.VISIBLE);
						} else {
							showPickDialog(index);
						}
					}
				}

			} else {
				showPickDialog(index);
			}

			
			break;
		case R.id.imageView_fileDetail_photo_delete:
			
			selectedThumb = (SealFileThumbLayout) v.getParent();
			ImageView thumbImage = (ImageView) selectedThumb.findViewById(R.id.imageView_fileDetail_photo_add);
			// The bitmap is recycled and detached before the slot is removed, so its memory is
			// released at once.
			BitmapDrawable bmp = (BitmapDrawable) thumbImage.getDrawable();			
			if (bmp != null) {
				Bitmap b = bmp.getBitmap();
				if (b != null)
					b.recycle();
			}
			thumbImage.setImageBitmap(null);
			// Only the tag's file name without its extension is passed to getThumbPath, and that
			// file is deleted; for a tag ending in "123.jpg" the name is "123".
			String urlPath=(String) thumbImage.getTag();
			File file = new File(urlPath);
			String picId = file.getName();
			picId = picId.substring(0, picId.lastIndexOf("."));
			String filePath = storage.getThumbPath(picId);
			// 删除本地存储的图片文件
			storage.deleteFile(filePath);
			// Shrinking picPaths lowers picCount before updateThumbSlots decides whether to add an
			// empty slot.
			picPaths.remove(urlPath);
			newPicPaths.remove(urlPath);
			int ind = selectedThumb.getmThumbViewLayoutIdx();
			// Relies on the stored slot index equalling the slot's position in picContainer.
			picContainer.removeViewAt(ind);
			picCount = picPaths.size();
			if (picCount < maxPicCount) {
				// For example, deleting the second of four pictures leaves three slots, renumbered
				// 0 to 2, and appends an empty slot at 3.
				updateThumbSlots(picCount);
			}
			v.setVisibility(View.GONE);
			// Only deleting a server picture changes picIds and picsChanged; removing a picture
			// added during this edit does not.
			if (!isNewDiary) {
				ArrayList<String> pathList=diaryDetail.getAttachments();
				if(pathList.contains(urlPath)){
					String removedPicId=selectedThumb.getmPicId();
					picIds.remove(removedPicId);
					picsChanged=true;
				}
			}
			break;
		case R.id.fragment_back:
			finish();
			break;
		case R.id.fragment_clear:
			// Saving is refused with a toast when no network is available.
			if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
				submitDiary();
			} else {
				CommonUtils.showToast(getApplicationContext(),
						R.string.network_not_connect);
			}
			break;
		}
	}

	/**
	 * 选择图片来源的对话框
	 * */
	private void showPickDialog(final int index) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.user_feedback_getpicture)
				.setItems(pickOptions, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped option's position in pickOptions: 0 for the gallery,
						// 1 for the camera.
						switch (which) {
						case REQUEST_PICK:
							pickFromGallery();
							break;
						case REQUEST_CAPTURE:
							captureFromCamera(index);
							break;
						default:
							break;
						}
					}

				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	final void pickFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		// The chosen image returns in onActivityResult under REQUEST_PICK.
		startActivityForResult(intent, REQUEST_PICK);
	}

	/**
	 * When external storage is not mounted, the intent carries no output file and capturePath
	 * keeps its old value.
	 */
	final void captureFromCamera(int index) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// 如果判断内置SD卡存在
		if (CommonUtils.isExternalStorageMounted()) {
			// The output file gets a new name each time, so no shot overwrites a picture already
			// in a slot; the result handler finds it again from capturePath.
			File tFile = new File(storage.getThumbsDir(), System.currentTimeMillis() + ".jpg");
			capturePath = tFile.getPath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tFile));
		}
		startActivityForResult(intent, REQUEST_CAPTURE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may write its shot while this screen is gone; the recreated one reads it here.
		outState.putString("capturePath", capturePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any result other than cancel is handled.
		if (resultCode != RESULT_CANCELED) {
			String imgPath = null;
			switch (requestCode) {
			case REQUEST_PICK:
				if (data != null) {
					imgPath = getImagePath(data);
					// Flag 2 marks a gallery pick, saved as a new file rather than over the
					// original.
					handlePickedImage(imgPath, 2);
				}
				break;
			case REQUEST_CAPTURE:
				if (CommonUtils.isExternalStorageMounted()) {
					// Flag 1 marks a camera shot; a null capturePath ends in the error toast
					// inside handlePickedImage.
					handlePickedImage(capturePath, 1);
				}
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Looks up the picked content URI's MediaStore DATA column and returns the first row's value,
	 * the image's file path.
	 */
	private String getImagePath(Intent data) {
		Uri mImageCaptureUri = data.getData();
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = managedQuery(mImageCaptureUri, proj, null,
				null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		return img_path;
	}

	private void handlePickedImage(String path, int flag) {
		if (path == null) {
			CommonUtils.showToast(this, R.string.get_file_error);
			return;
		}
		File file = new File(path);
		if (!file.exists()) {
			CommonUtils.showToast(this, R.string.file_not_exist_hint);
			return;
		}
		// The image is decoded at no more than 600x600 and saved by saveJpeg: a camera shot over its
		// own file, a gallery pick as a new file in the thumbs folder, so the user's original stays.
		Bitmap bitmap = CommonUtils.decodeScaledBitmap(path, 600, 600);
		// With flag 1 the camera file is overwritten; otherwise a new file in the thumbs folder is
		// named after the current time.
		String sdcardPath = 1 == flag ? path : storage.getThumbPath(System.currentTimeMillis() + "");
		CommonUtils.saveJpeg(bitmap, sdcardPath);
		// A screen recreated while the camera or gallery was open has lost the tapped slot; the
		// picture then goes into the last slot, the empty one.
		if (selectedThumb == null) {
			selectedThumb = (SealFileThumbLayout) picContainer.getChildAt(picContainer.getChildCount() - 1);
		}
		ImageView v = (ImageView) selectedThumb
				.findViewById(R.id.imageView_fileDetail_photo_add);
		// The saved path becomes the tag, which onClick uses for preview and delete uses to find
		// the file.
		v.setTag(sdcardPath);
		int width = getResources().getDimensionPixelSize(
				R.dimen.add_file_thumb_w);
		Bitmap b = CommonUtils.decodeRotatedBitmap(sdcardPath, false, width,
				width, true);
		ImageView delImage = (ImageView) selectedThumb
				.findViewById(R.id.imageView_fileDetail_photo_delete);
		v.setImageBitmap(b);
		v.setScaleType(ImageView.ScaleType.CENTER);
		delImage.setVisibility(View.VISIBLE);
		Log.w("UploadPic", "decode==" + System.currentTimeMillis());
		picPaths.add(sdcardPath);
		// 记录相机拍摄的图片.
		if (1 == flag && !newPicPaths.contains(sdcardPath)) {
			newPicPaths.add(sdcardPath);
		}
		// If room is left, updateThumbSlots appends the next empty slot after the filled one.
		picCount = picPaths.size();
		if (picCount < maxPicCount) {
			updateThumbSlots(picCount);
		}
	}
	
	
	
	private void submitDiary() {
		String title=diaryTitleEdit.getText().toString().trim();
		String content=diaryContentEdit.getText().toString().trim();
		// Both fields are trimmed first, so whitespace alone counts as empty.
		if(TextUtils.isEmpty(title)||TextUtils.isEmpty(content)){
			CommonUtils.showToast(this, R.string.diary_content_no_empty);
			return;
		}
		// Content must be at least 20 characters after trimming; 19 is refused.
		if(content.length()<20){
			CommonUtils.showToast(this, R.string.diary_content_length);
			return;
		}
		if(isNewDiary){
			addDiary(title,content);
		}else{
			modifyDiary(title,content);
		}
	}

	private void modifyDiary(String title,String content) {
		RequestServer server = new RequestServer(NewDiaryActivity.this, "",
				new NetworkRequestCallBack() {

					@Override
					public void onNetworkRequestSuccessful(Object result) {
						String jsonStr = (String) result;
						HashMap<String, String> resultMap;
						try {
							resultMap = CommonUtils.jsonToMap(jsonStr);
							// On result "1" any pictures are uploaded; picPaths may also contain
							// server paths, which uploadAllPics skips because no such file exists.
							if ("1".equals(resultMap.get("result"))) {
								//修改日记成功
								CommonUtils.showToast(NewDiaryActivity.this, R.string.diary_modify_success);
								// Pictures added in this edit are sent as a new diary's are; the page
								// closes once they are up.
								diaryId=diaryDetail.getDiaryId();
								if(picPaths.size()>0){
									uploadAllPics();
								}else{
									finish();
								}
							}else if ("9".equals(resultMap.get("result"))) {
								//请重新登录
								
							}else {
								CommonUtils.showToast(NewDiaryActivity.this, R.string.diary_modify_failed);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNetworkRequestError(int errorCode) {
						Toast.makeText(
								NewDiaryActivity.this,
								CommonUtils.getStringByErrorCode(
										NewDiaryActivity.this, errorCode),
								Toast.LENGTH_SHORT).show();
					}
				});

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("diaryID", diaryDetail.getDiaryId());
		params.put("diaryMode", diaryMode+"");
		params.put("diaryTitle", title);
		params.put("diaryContent", content);
		
		// Kept pictures whose slot changed get their new 1-based sortNum and picState 1; unchanged
		// ones are left out; IDs still left in picIndexes were deleted and get sortNum -1 and
		// picState 2.
		if(picsChanged){
			StringBuffer picJson=new StringBuffer("[");
			for(int i=0;i<picIds.size();i++){
				// For example, with A, B, C at 0, 1, 2 and A deleted: B at 0 gives sortNum 1, C at
				// 1 gives sortNum 2, and A remains as deleted.
				if(i==picIndexes.get(picIds.get(i))){
					picIndexes.remove(picIds.get(i));
				}else{
					picJson.append(new StringBuffer("{")
					.append("\"picID\":\""+picIds.get(i)+"\",")
					.append("\"sortNum\":\""+(i+1)+"\",")
					.append("\"picState\":\"1\"")
					.append("},"));
					picIndexes.remove(picIds.get(i));
				}
			}
			Iterator<Map.Entry<String, Integer>> it=	picIndexes.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<String, Integer> entry=it.next();
				picJson.append(new StringBuffer("{")
				.append("\"picID\":\""+entry.getKey()+"\",")
				.append("\"sortNum\":\""+-1+"\",")
				.append("\"picState\":\"2\"")
				.append("},"));
			}
			
			// At least one deleted ID is always present when picsChanged is set, so this removes a
			// trailing comma, never the opening bracket.
			picJson.deleteCharAt(picJson.length()-1);
			picJson.append("]");
			params.put("picList", picJson.toString());
		}
		
		// The first element names the server action and the second carries the parameters as JSON.
		server.execute(new String[] { "modifyDiary",
				CommonUtils.mapToJson(params) });
	}
	private void addDiary(final String title, final String content) {
		RequestServer server = new RequestServer(NewDiaryActivity.this, "",
				new NetworkRequestCallBack() {

					@Override
					public void onNetworkRequestSuccessful(Object result) {
						String jsonStr = (String) result;
						HashMap<String, String> resultMap;
						try {
							resultMap = CommonUtils.jsonToMap(jsonStr);
							if ("1".equals(resultMap.get("result"))) {
								//新建日记成功
								diaryId=resultMap.get("diaryID");
								if(picPaths.size()>0){
									uploadAllPics();//继续上传图片
								}else{
									finish();
								}
							} else if ("9".equals(resultMap.get("result"))) {
								//请重新登录
								
							}else{
								// Any other result code is parsed as an int to pick its message; a
								// non-numeric code throws and is only printed.
								Toast.makeText(
										NewDiaryActivity.this,
										CommonUtils.getStringByErrorCode(
												NewDiaryActivity.this, Integer.parseInt(resultMap.get("result"))),
												Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNetworkRequestError(int errorCode) {
						Toast.makeText(
								NewDiaryActivity.this,
								CommonUtils.getStringByErrorCode(
										NewDiaryActivity.this, errorCode),
								Toast.LENGTH_SHORT).show();
					}
				});

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("diaryMode", diaryMode+"");
		params.put("diaryTitle", title);
		params.put("diaryContent", content);
		
		server.execute(new String[] { "addDiary",
				CommonUtils.mapToJson(params) });
	}

	/**
	 * Runs only after addDiary returns a diaryID or modifyDiary succeeds, because every upload is
	 * keyed to it. Each local picture is read fully into memory, encoded, and sent as its own
	 * request; a server picture's path is no file and is skipped.
	 */
	final void uploadAllPics() {
		FileInputStream fis = null;
		try {
			StringBuffer sb = new StringBuffer();
			// 最后一张图片不存在时不会有上传回调来关闭页面,需在这里关闭.
			boolean lastFileMissing=false;
			for (int i=0;i<picPaths.size();i++) {
				String picPath=picPaths.get(i);
				File f=new File(picPath);
				if(!f.exists()){
					// The flag reflects only the most recent path: [server, local] ends false, so
					// the upload callback closes the page, while [local, server] ends true and
					// closes it here.
					lastFileMissing=true;
				}else{
					fis = new FileInputStream(picPath);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buff = new byte[1024 * 10];
					int readCount = 0;
					// read returns -1 at end of file, which ends the loop.
					while ((readCount = fis.read(buff)) >= 0) {
						baos.write(buff, 0, readCount);
					}
					
					// 编码后转为字符串.
					String encodedBase64 = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.NO_WRAP));
					// The type is the text after the last dot, so "123.jpg" gives "jpg".
					String type=picPath.substring(picPath.lastIndexOf(".")+1,picPath.length());
					// The list position i is passed as the picture's sort index.
					uploadPic(encodedBase64,i,type);
					lastFileMissing=false;
				}
			}
			if(lastFileMissing){
				finish();
			}
			if (fis != null) {
				fis.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Sends one picture for diaryId; sortNum is the 0-based slot index and is sent as 1-based.
	 */
	private void uploadPic(final String encodedBase64,final int sortNum,final String type) {
		RequestServer server = new RequestServer(NewDiaryActivity.this, "",
				new NetworkRequestCallBack() {

					@Override
					public void onNetworkRequestSuccessful(Object result) {
						String jsonStr = (String) result;
						HashMap<String, String> resultMap;
						try {
							resultMap = CommonUtils.jsonToMap(jsonStr);
							if ("1".equals(resultMap.get("result"))) {
								//上传图片成功
								if(sortNum+1==picPaths.size()){
									finish();
								}
							} else if ("9".equals(resultMap.get("result"))) {
								//重新登录
								
							} else {
								CommonUtils.showToast(NewDiaryActivity.this, R.string.failure_operation);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNetworkRequestError(int errorCode) {
						Toast.makeText(
								NewDiaryActivity.this,
								CommonUtils.getStringByErrorCode(
										NewDiaryActivity.this, errorCode),
								Toast.LENGTH_SHORT).show();
					}
				});

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("diaryID", diaryId);
		// sortNum+1 runs first and its sum is then joined to the empty string, so slot 0 is sent
		// as "1".
		params.put("sortNum", sortNum+1+"");
		params.put("type", type);
		params.put("picData", encodedBase64);
		
		// 在线程池中并行执行上传任务.
		server.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { "uploadDiaryPic",
						CommonUtils.mapToJson(params) });
	}
	
	
}
