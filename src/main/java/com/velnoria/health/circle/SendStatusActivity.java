/*
 * Composes a circle post from text and up to six pictures, then sends it. Picture slots are
 * SealFileThumbLayout views in picLayout, and each one carries its position as an index. Tapping a
 * slot opens the gallery or camera, and the result flows through onActivityResult and addPicture
 * into that slot, after which updateThumbViews renumbers the slots and may append an empty one.
 * picPaths keeps the chosen files in slot order. Sending first posts the text as a recordLife
 * request; uploadImages then sends each picture with msgId, so msgId must hold the new post's id
 * before it runs.
 */
package com.velnoria.health.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.AppUtils;
import com.velnoria.health.common.ImageFileManager;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.view.CustomProgressDialog;
import com.velnoria.health.view.SealFileThumbLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SendStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera shot.
     */
    private final static int REQUEST_PICK_PICTURE = 0;
    
    private final static int REQUEST_TAKE_PHOTO = 1;
    
    private ImageView backView;
    
    private TextView titleView;
    
    private ImageView sendButton;
    
    private EditText contentEdit;
    
    private LinearLayout picLayout;

    /**
     * Number of slots holding a picture. addPicture raises it up to maxPicCount, and a delete
     * resets it to picPaths.size().
     */
    private int picCount = 0;
    
    private int maxPicCount = 6;
    
    /**
     * Slot tapped last. addPicture fills this slot, so it must still point at the slot that opened
     * the picker when the result comes back.
     */
    private SealFileThumbLayout currentThumbLayout;
    
    /**
     * Full-size preview shown when a filled slot is tapped.
     */
    private ImageView picReadView;
    
    private ImageFileManager picStorage;
    
    private String[] pickOptions;

    /**
     * Photos taken on this screen. It names the camera's file, so a slot renumbered after a delete
     * never reuses the name of another slot's photo.
     */
    private int photoCount = 0;
    
    /**
     * A path's index plus one is sent as picNum, so the first picture is number 1.
     */
    ArrayList<String> picPaths = new ArrayList<String>();
    
    // 记录哪些图片是拍照得到的
    ArrayList<String> cameraPaths = new ArrayList<String>();
    
    /**
     * While true, sending and leaving by back are refused with a toast.
     */
    Boolean uploading = false;

    private String userId;
    
    /**
     * Id of the created post, sent with every picture in uploadImage.
     */
    String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "我的圈子中发表动态页面";
        AppUtils.addActivity(this);
        // 加载布局
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_circle_send_status);
        // 读取用户信息
        SharedPreferences sharedPreferences = getSharedPreferences(
                "saveUserMes", Context.MODE_PRIVATE);
        // An empty userId is used when no user is saved.
        userId = sharedPreferences.getString("userId", "");
        // 配置控件
        initViews();
    }
    
    /**
     * 配置控件
     */
    public void initViews() {
        // 编辑内容
        contentEdit = (EditText) findViewById(R.id.editText_msgText_content);
        // 返回
        backView = (ImageView) findViewById(R.id.fragment_back);
        backView.setOnClickListener(this);
        // 发布
        sendButton = (ImageView) findViewById(R.id.fragment_home);
        sendButton.setImageResource(R.drawable.circle_send_recordlife);
        sendButton.setOnClickListener(this);
        // 隐藏标题
        titleView = (TextView) findViewById(R.id.fragment_title);
        titleView.setVisibility(View.GONE);
        // 图片显示容器
        picLayout = (LinearLayout) findViewById(R.id.lyt_picture_first);
        // 大图显示
        picReadView = (ImageView) findViewById(R.id.img_pic_read_view);
        picReadView.setOnClickListener(new PicReadClickListener(this));
        picStorage = new ImageFileManager(this, getPackageName());
        
        pickOptions = new String[] {
                getString(R.string.choose_local_picture),
                getString(R.string.choose_camera) };

        // picCount is 0 and the layout is empty here, so this adds the first empty slot with index
        // 0.
        updateThumbViews(picCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageView_fileDetail_photo_add:
            currentThumbLayout = (SealFileThumbLayout) v.getParent();
            int layoutIdx = currentThumbLayout.getmThumbViewLayoutIdx();
            // The add image's tag holds the file path once addPicture has filled the slot.
            String tag = (String) ((ImageView)(currentThumbLayout
                    .findViewById(R.id.imageView_fileDetail_photo_add))).getTag();
            // A tag that is not in picPaths counts as an empty slot and opens the picker. A known
            // path is decoded and shown in the preview instead.
            if ((tag != null) && !tag.equals("")) {
                if (!picPaths.contains(tag)) {
                    showPickDialog(layoutIdx);
                    return;
                }
                
                Bitmap bitmap;
                bitmap = AppUtils.decodeBitmap(tag, true, 0, 800, false);
                picReadView.setImageBitmap(bitmap);
                picReadView.setVisibility(View.VISIBLE);

            } else {
                showPickDialog(layoutIdx);
            }
            break;
        case R.id.imageView_fileDetail_photo_delete:
            currentThumbLayout = (SealFileThumbLayout) v.getParent();
            ImageView imageView = ((ImageView)(currentThumbLayout
                    .findViewById(R.id.imageView_fileDetail_photo_add)));
            
            BitmapDrawable drawable = ((BitmapDrawable) imageView
                    .getDrawable());
            // Frees the thumbnail's bitmap before its slot is removed.
            if (null != drawable) {
                Bitmap bitmap = drawable.getBitmap();
                if (null != bitmap) {
                    bitmap.recycle();
                }
            }
            imageView.setImageBitmap(null);
            String path = (String) imageView.getTag();
            
            String pathName = new File(path).getName();
            
            // Removes the picStorage file named by the path's base name. For example,
            // /sdcard/app/3.jpg gives "3", and getFilePath("3") is removed.
            picStorage.removeFile(picStorage.getFilePath(pathName.substring(0, pathName.lastIndexOf("."))));
            
            picPaths.remove(path);
            cameraPaths.remove(path);
            
            int indexOfView = currentThumbLayout.getmThumbViewLayoutIdx();

            // Removes the slot by its stored index. This matches the slot's position only because
            // updateThumbViews renumbers the slots after every change.
            picLayout.removeViewAt(indexOfView);

            picCount = picPaths.size();
            
            // With six full slots and one deleted, there are 5 children and 5 paths, so an empty
            // slot with index 5 is appended. If an empty slot is already present, the child count
            // exceeds the path count and only renumbering happens.
            if (picCount < maxPicCount) {
                updateThumbViews(picCount);
            }
            v.setVisibility(View.GONE);
            
            break;
        case R.id.fragment_back:
            AppUtils.hideSoftInput(this);
            finish();
            break;
        case R.id.fragment_home:
            // Without a network, only a toast is shown and nothing is posted.
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                sendStatus();
            } else {
                AppUtils.showToast(getApplicationContext(), R.string.network_not_connect);
            }
            break;

        default:
            break;
        }
    }
    
    /**
     * slotIndex is passed on to the choice listener.
     */
    private void showPickDialog(int slotIndex) {
        // The item listener receives slotIndex, and cancel uses DismissDialogListener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.user_feedback_getpicture)
                .setItems(pickOptions, new SendStatusChoiceListener(this, slotIndex))
                .setNegativeButton("取消",
                        new DismissDialogListener(this)).show();

    }

    /**
     * The result returns under REQUEST_PICK_PICTURE, and its data Uri is resolved by getImagePath.
     */
    final void pickPicture() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, REQUEST_PICK_PICTURE);
    }
    
    /**
     * The camera writes "<photoCount>.jpg" into picStorage's directory, but only when the SD card is
     * available. onActivityResult rebuilds this path from photoCount.
     */
    void takePhoto(int index) {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Raised before the file is named, so the first photo on this screen is 1.jpg.
        photoCount++;
        // With no SD card, no output file is set; onActivityResult makes the same check and adds
        // nothing.
        if (AppUtils.isSdCardAvailable()) {
            intentFromCapture
                    .putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(picStorage.getDirectory(),
                                    String.valueOf(photoCount) + ".jpg")));
        }
        startActivityForResult(intentFromCapture, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than cancel is handled, not only RESULT_OK.
        if (resultCode != Activity.RESULT_CANCELED) {
            String filePath = null;
            switch (requestCode) {
            case REQUEST_PICK_PICTURE:
                if (data != null) {
                    filePath = getImagePath(data);
                    // Type 2 marks a gallery pick. Only type 1, the camera, is recorded in
                    // cameraPaths.
                    addPicture(filePath, 2);
                }
                break;
            case REQUEST_TAKE_PHOTO:
                if (AppUtils.isSdCardAvailable()) {
                    // photoCount must not change between launching the camera and this result, or
                    // another file is looked up.
                    filePath = picStorage.getFilePath(String.valueOf(photoCount));
                    addPicture(filePath, 1);
                }
                break;
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column of the first
     * row. managedQuery leaves the cursor's lifecycle to the activity.
     */
    private String getImagePath(Intent data) {
        Uri uri = data.getData();
        Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        int index  = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(index);
    }
    
    private void addPicture(String filePath, int type) {
        // A null or nonexistent file only shows a toast and leaves every list and slot unchanged.
        if (filePath == null) {
            AppUtils.showToast(this, R.string.get_file_error);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            AppUtils.showToast(this, R.string.file_not_exist_hint);
            return;
        }

        ImageView imageView = (ImageView) (currentThumbLayout
                .findViewById(R.id.imageView_fileDetail_photo_add));
        // onClick reads this tag to choose between preview and picker, and a delete reads it to
        // find the path.
        imageView.setTag(filePath);
        
        int width = this.getResources().getDimensionPixelSize(R.dimen.add_file_thumb_w);
        Bitmap bitmap = AppUtils.decodeBitmap(filePath, false, width, width, true);
        ImageView imageDelete = (ImageView) currentThumbLayout
                .findViewById(R.id.imageView_fileDetail_photo_delete);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ScaleType.CENTER);
        imageDelete.setVisibility(View.VISIBLE);
        Log.w("UploadPic", "decode==" + System.currentTimeMillis());
        
        // Duplicates are kept in picPaths, while cameraPaths holds each camera path only once.
        picPaths.add(filePath);
        
        if ((1 == type) && (!cameraPaths.contains(filePath))) {
            cameraPaths.add(filePath);
        }
        
        // After the last empty slot is filled, picCount equals the child count, so three filled
        // slots give a new slot with index 3. Filling the sixth slot makes picCount 6, and
        // updateThumbViews then only renumbers.
        if (picCount < maxPicCount) {
            picCount++;
            updateThumbViews(picCount);
        }
    }
    
    /**
     * Gives every child its position as its index. It appends an empty slot when fewer than 6
     * slots exist and all hold pictures, or when the layout is empty and slotIndex is 0. slotIndex should
     * equal the child count so the new slot's index matches its position.
     */
    private void updateThumbViews(int slotIndex) {
        int count = picLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ((SealFileThumbLayout) picLayout.getChildAt(i)).setmThumbViewLayoutIdx(i);
        }
        if (((count < maxPicCount) && (count == picPaths.size()))
                || ((slotIndex == 0) && (count == 0))) {
            SealFileThumbLayout generalThumbFile = (SealFileThumbLayout) LayoutInflater
                    .from(this).inflate(R.layout.file_upload_img_item, null);
            ImageView imageViewAdd = (ImageView) generalThumbFile
                    .findViewById(R.id.imageView_fileDetail_photo_add);
            imageViewAdd.setOnClickListener(this);
            ImageView imageDelete = (ImageView) generalThumbFile
                    .findViewById(R.id.imageView_fileDetail_photo_delete);
            generalThumbFile.setmThumbViewLayoutIdx(slotIndex);
            imageDelete.setOnClickListener(this);

            int width = this.getResources().getDimensionPixelSize(R.dimen.seal_file_thumb_w);
            // Each slot is 30 px narrower than the thumbnail dimension and as tall as it.
            LayoutParams params = new LayoutParams(width - 30, width);
            picLayout.addView(generalThumbFile, params);
        }
    }
    
    @Override
    public void onBackPressed() {
        if (uploading) {
            AppUtils.showToastText(this, "图片正在上传中，请稍等。");
            return;
        }
        
        super.onBackPressed();
        
        // Runs after the activity starts finishing: any open progress dialog is closed and the
        // thumbnails' bitmaps are freed.
        CustomProgressDialog.stopProgressDialog();
        recycleAllBitmaps();
        
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleAllBitmaps();
        System.gc();
        AppUtils.removeActivity(this);
    }
    
    /**
     * Runs from both onBackPressed and onDestroy. Recycling a bitmap that is already recycled does
     * nothing. Each view lets go of its bitmap, as the window is still drawn while finishing.
     */
    private void recycleAllBitmaps() {
        recycleThumbBitmaps(picLayout);
    }
    
    private void recycleThumbBitmaps(LinearLayout lytLayout) {
        BitmapDrawable oldDrawable = null;
        Bitmap oldBitmap = null;
        int count = lytLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView item = (ImageView) lytLayout.getChildAt(i).findViewById(
                    R.id.imageView_fileDetail_photo_add);
            oldDrawable = (BitmapDrawable) item.getDrawable();
            // A slot whose image has no drawable is skipped. Otherwise the bitmap is recycled,
            // then detached from the view.
            if (null != oldDrawable) {
                oldBitmap = oldDrawable.getBitmap();
                if (null != oldBitmap) {
                    oldBitmap.recycle();
                }
                item.setImageBitmap(null);
            }
        }
    }
    
	private void sendStatus() {
		if (uploading) {
            AppUtils.showToastText(this, "图片正在上传中，请稍等。");
            return;
        }
		
		// Needs trimmed text or at least one picture. Whitespace-only text with pictures is sent
		// as an empty string.
		String msgText = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(msgText) && (picPaths.size() <= 0)) {
		    AppUtils.showToast(this, R.string.circle_send_status_no_empty);
		    return;
		}
		
		if (TextUtils.isEmpty(msgText)) {
			msgText = "";
		}
		postRecord(msgText);
	}

	private void postRecord(String msgText) {
		// Only the text goes in this recordLife request; pictures are sent one by one by
		// uploadImages under the post's msgId.
		RequestServer server = new RequestServer(this, "", new SendStatusCallback(this));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("msgTxt", msgText);
		server.execute("recordLife", AppUtils.mapToJson(params));
	}
	
	/**
	 * Sends each picture in picPaths as its own request, in list order. Each is loaded through
	 * loadScaledBitmap at 800 by 800, compressed to JPEG at quality 100 and Base64-encoded without
	 * line breaks.
	 */
	protected void uploadImages() {
        InputStream inputStream = null;
        // Any exception ends the loop, so pictures after a failing one are not sent.
        try {
            for (int i=0; i < picPaths.size(); i++) {
                String filePath = picPaths.get(i);
                
                // The type sent is the path's extension, such as "jpg" for 3.jpg.
                String extention = MimeTypeMap.getFileExtensionFromUrl(filePath);
                
                Bitmap bitmap = AppUtils.loadScaledBitmap(filePath, 800, 800);

                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                inputStream = new ByteArrayInputStream(output.toByteArray());
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Copies the JPEG bytes in 10 KB chunks until read returns -1 at the end of the
                // data.
                byte[] data = new byte[10240];
                int count = 0;
                while ((count = inputStream.read(data)) >= 0) {
                    outputStream.write(data, 0, count);
                }

                String encodedImg = new String(android.util.Base64.encode(outputStream.toByteArray(), android.util.Base64.NO_WRAP));

                uploadImage(encodedImg, i, extention);
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
	private void uploadImage(String encodedImg, int index, String extention) {
	    RequestServer server = new RequestServer(this, "", new ImageUploadCallback(this, index));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userID", userId);
        params.put("msgID", msgId);
        params.put("type", extention);
        params.put("picNum", String.valueOf(index+1));
        params.put("picData", encodedImg);
        // Runs on AsyncTask's thread pool, so several pictures can upload at once instead of one
        // after another. Each callback gets the 0-based index, while picNum is 1-based: index 0 is
        // sent as "1".
        server.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "uploadImg", AppUtils.mapToJson(params));
	}
}
