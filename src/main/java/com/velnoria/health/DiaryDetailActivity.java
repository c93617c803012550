/*
 * Shows one diary passed as the serializable "diary_detail" extra: title, text and a row of photo
 * thumbnails. When "is_my_diary" is true the owner gets edit and delete actions. Edit hands the
 * diary to NewDiaryActivity and closes this screen; delete posts to "delDiary". Tapping a
 * thumbnail opens FileUpdatePhotActivity on all attachment URLs at that thumbnail's index.
 */
package com.velnoria.health;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.FileUpdatePhotActivity;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.ContactDetail;
import com.velnoria.health.view.SealFileThumbLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiaryDetailActivity extends BaseActivity implements View.OnClickListener {
    private String userId;
    private boolean isMine;
    private ImageView backButton;
    private ImageView homeButton;
    private TextView titleView;
    private TextView editButton;

    private TextView detailTitleView;
    private TextView detailContentView;
    private TextView deleteButton;

    private LinearLayout imageContainer;
    private ImageView photoView;
    private ArrayList<String> photoPaths = new ArrayList<String>();

    private int unusedCount = 0;
    // 存放日记的对象
    private ContactDetail diary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reported to statistics under the same page name as the diary list.
        this.pageName ="日记列表";
        CommonUtils.addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_diary_detail);

        SharedPreferences sp = getSharedPreferences("saveUserMes", MODE_PRIVATE);
        userId = sp.getString("userId", "");
        Intent intent = getIntent();
        // Defaults to false, so without the extra the edit and delete buttons stay hidden.
        isMine = intent.getBooleanExtra("is_my_diary", false);
        initViews();
        loadDetail();
    }

    /**
     * 加载布局
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.fragment_back);
        backButton.setOnClickListener(this);

        homeButton = (ImageView) findViewById(R.id.fragment_home);
        homeButton.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.fragment_title);
        titleView.setText("");

        editButton = (TextView) findViewById(R.id.fragment_clear);
        editButton.setText(R.string.my_diary_change);
        editButton.setBackgroundResource(R.drawable.white_square_background);
        editButton.setOnClickListener(this);

        deleteButton = (TextView) findViewById(R.id.tv_detail_delete);
        deleteButton.setOnClickListener(this);
        if(isMine) {
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        detailTitleView = (TextView) findViewById(R.id.tv_detail_title);
        detailContentView = (TextView) findViewById(R.id.tv_detail_content);
        imageContainer = (LinearLayout) findViewById(R.id.lyt_picture_first);
    }

    /**
     * 加载日记的信息
     */
    private void loadDetail(){
        // May be null when the extra is missing; the two text views then keep whatever the layout
        // gives them.
        diary = (ContactDetail) getIntent().getSerializableExtra("diary_detail");
        if(diary != null){
            // The title view shows getPhone() and the body shows getEmail() of the ContactDetail.
            detailTitleView.setText(diary.getPhone());
            detailContentView.setText(diary.getEmail());
        }
        // Runs even when diary is null, since showPhotos checks that itself.
        showPhotos();
    }

    /**
     * 显示图片
     */
    private void showPhotos(){
        // Returns before building any views when there is no diary or it has no tag list; the tag
        // list supplies each thumbnail's picture id.
        if(diary == null||diary.getTags() == null){
            return;
        }
        ArrayList<String> photoIds = diary.getTags();
        ArrayList<String> paths =  diary.getImages();
        ArrayList<String> attachments = diary.getAttachments();
        // The loop runs over getImages(), but getTags() and getAttachments() are read at the same
        // index, so both must be at least as long.
        for(int i = 0;i<paths.size();i++){
            SealFileThumbLayout fileLayout=(SealFileThumbLayout)LayoutInflater.from(DiaryDetailActivity.this).inflate(R.layout.file_upload_img_item, null);
            ImageView imageView=(ImageView)fileLayout.findViewById(R.id.imageView_fileDetail_photo_add);
            imageView.setOnClickListener(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // The index i is kept on the layout so a tap can report which photo was chosen.
            fileLayout.setmThumbViewLayoutIdx(i);//设置小图布局序列号
            fileLayout.setmPicId(photoIds.get(i));//设置小图Id
            fileLayout.setTag(attachments.get(i));//设置小图tag
            // A bitmap returned at once is shown here; otherwise the view has no image at this
            // point, and loadImage has been handed a Handler whose PhotoLoadCallback holds this
            // imageView.
            Bitmap bitmap = CommonUtils.loadImage(new Handler(new PhotoLoadCallback(this, imageView)), this, paths.get(i), getPackageName());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }

            //图片所占空间的大小
            int thumbWidth = getResources().getDimensionPixelSize(R.dimen.seal_file_thumb_w);
            // Each thumbnail is 30 px narrower than it is tall; e.g. a 200 px dimension gives 170
            // by 200.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(thumbWidth-30,thumbWidth);
            // Thumbnails are appended in loop order to the lyt_picture_first container.
            imageContainer.addView(fileLayout, params);
        }

    }

    // 绑定监听事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_back:
                this.finish();
                break;
            case R.id.fragment_clear:
                this.openEdit();
                break;
            case R.id.tv_detail_delete:
                this.deleteDiary();
                break;
            case R.id.imageView_fileDetail_photo_add:
                // The viewer opens only when there are attachments; with an empty or null list the
                // tap does nothing.
                if(diary.getAttachments()!=null&&diary.getAttachments().size()>0){
                    Intent intent=new Intent(DiaryDetailActivity.this,FileUpdatePhotActivity.class);
                    ArrayList<String> photos = new ArrayList<String>();
                    for(String item: diary.getAttachments()){
                        // Each attachment value is prefixed with fileBaseUrl to form the URL given
                        // to the viewer.
                        photos.add(com.velnoria.health.common.AppConstants.fileBaseUrl + item);
                    }
                    intent.putStringArrayListExtra("urls", photos);
                    intent.putExtra("type", 1);
                    // The tapped ImageView's parent must be the SealFileThumbLayout built in
                    // showPhotos; its stored index is sent as position.
                    intent.putExtra("position", ((SealFileThumbLayout)view.getParent()).getmThumbViewLayoutIdx());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将编辑日记与新建日记使用同一个界面，通过相关的变量进行区分
     */
    private void openEdit(){
        Intent intent = new Intent(this, NewDiaryActivity.class);
        intent.putExtra("isNewDiary", false);
        intent.putExtra("diary_detail", diary);
        this.startActivity(intent);
       // Finishing here means that returning from the editor skips this screen, whose contents
       // would be out of date.
       finish();
    }

    /**
     * 删除日记
     */
    private void deleteDiary(){
        // diary must be non-null here. getDiaryId() is sent as diaryID, and the button shows only for the
        // user's own diary.
        RequestServer requestServer = new RequestServer(this, "", new DiaryDeleteCallback(this));
        // The request goes through RequestServer, and its reply is handled by a
        // DiaryDeleteCallback given this activity.
        String url = "delDiary";
        Map<String,String> param = new HashMap<String,String>();
        param.put("userID", userId);
        param.put("diaryID", diary.getDiaryId());
        String json = CommonUtils.mapToJson(param);
        requestServer.execute(url, json);
    }

}
