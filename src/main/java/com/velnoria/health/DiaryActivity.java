/*
 * Paged diary list, either the user's own or a friend's, chosen by the "is_my_diary" extra.
 * AutoListView drives it: a pull refresh or each onResume clears the rows and requests page 1.
 * Scrolling to the end requests the next page while fewer rows are shown than totalCount. Each
 * request goes to "diaryList" with a DiaryListCallback, which requestNumber tells whether it
 * answers a refresh or a load-more.
 */
package com.velnoria.health;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.adapter.DiaryAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.ContactDetail;
import com.velnoria.health.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiaryActivity extends BaseActivity implements View.OnClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener{
    private String userId;
    private ImageView backButton;
    private ImageView homeButton;
    private TextView titleView;
    private TextView addButton;
    /**
     * Used both as the list view's page size and as the pageSize sent to the server, so the two
     * stay in step.
     */
    private final int pageSize = 10;

    AutoListView listView;
    DiaryAdapter adapter;
    ArrayList<ContactDetail> diaries;

    // 当前显示页面
    private int pageNum = 1;
    /**
     * totalCount is compared with the row count in onLoad; while it holds its default 0, no
     * further page is requested.
     */
    int pageCount;
    int totalCount;
    // 是否查看我的日记
    boolean isMyDiary;
    private String friendId;


    Handler handler = new DiaryListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageName ="日记列表";
        CommonUtils.addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_diary);

        SharedPreferences sp = getSharedPreferences("saveUserMes", MODE_PRIVATE);
        userId = sp.getString("userId", "");
        Intent intent = getIntent();
        isMyDiary = intent.getBooleanExtra("is_my_diary", false);
        if (!isMyDiary) {
            // friendId is read only for someone else's diary; for the user's own list, userId is
            // sent instead.
            friendId = intent.getStringExtra("friend_id");
        }

        initViews();
        initAdapter();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns, e.g. after adding a diary in
        // NewDiaryActivity.
        onRefresh();
    }

    /**
     * 初始化布局
     */
    private void initViews() {

        backButton = (ImageView) findViewById(R.id.fragment_back);
        backButton.setOnClickListener(this);

        homeButton = (ImageView) findViewById(R.id.fragment_home);
        homeButton.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.fragment_title);
        titleView.setText(R.string.personal_diary);

        addButton = (TextView) findViewById(R.id.fragment_clear);
        addButton.setText(R.string.my_diary_add);
        addButton.setBackgroundResource(R.drawable.white_square_background);
        addButton.setOnClickListener(this);
        // Only the owner can add diaries, so the add button is shown for the own list alone.
        if(isMyDiary) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }

        listView = (AutoListView) findViewById(R.id.lv_diary);
        listView.setPageSize(pageSize);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new DiaryItemClickListener(this));
    }

    /**
     * 设置适配器
     */
    private void initAdapter() {
        diaries = new ArrayList<ContactDetail>();
        adapter = new DiaryAdapter(this, diaries);
        listView.setAdapter(adapter);
    }

    // 监听事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_back:
                this.finish();
                break;
            case R.id.fragment_clear:
                this.openNewDiary();
                break;
        }
    }

    /**
     * 开启新的日记本
     */
    private void openNewDiary() {
        Intent intent = new Intent(this, NewDiaryActivity.class);
        // true marks a new entry; DiaryDetailActivity opens the same editor with false for
        // editing.
        intent.putExtra("isNewDiary", true);
        this.startActivity(intent);
    }

    @Override
    public void onLoad() {
        if(totalCount>diaries.size()){
            // The page number is advanced before the request; e.g. with totalCount 23, 10 rows
            // load page 2, 20 rows load page 3, and at 23 rows nothing more is requested.
            pageNum ++;
            loadDiaries(1, pageNum);
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // The list is cleared before the request, so the first page does not follow stale rows;
        // the list view is told at once, so it does not lay out rows that are gone.
        diaries.clear();
        adapter.notifyDataSetChanged();
        loadDiaries(0, pageNum);
    }

    /**
     * 加载日记列表
     * @param requestNumber 0为刷新，1为加载更多
     * @param tarPageNum 要加载的页码
     */
    private void loadDiaries(int requestNumber, int tarPageNum){
        RequestServer requestServer = new RequestServer(this, "", new DiaryListCallback(this,requestNumber));
        String url = "diaryList";
        Map<String,String> param = new HashMap<String,String>();
        // Own diaries are requested with diaryMode "0" and the user's id, a friend's with "2" and
        // friendId.
        if(isMyDiary) {
            param.put("userID", userId);
            param.put("diaryMode", "0");
        } else {
            param.put("userID", friendId);
            param.put("diaryMode", "2");
        }
        // Numbers go out as strings, e.g. "1" and "10" for the first page.
        param.put("pageNum", tarPageNum+"");
        param.put("pageSize", pageSize+"");
        String json = CommonUtils.mapToJson(param);
        requestServer.execute(url, json);
    }
}
