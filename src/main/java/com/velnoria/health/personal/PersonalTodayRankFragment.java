package com.velnoria.health.personal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.R;
import com.velnoria.health.adapter.RankListAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.Order;
import com.velnoria.health.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人排名 -今日排名
 */
public class PersonalTodayRankFragment extends BaseFragment implements AutoListView.OnLoadListener,AutoListView.OnRefreshListener {
	/**当前用户id*/
	private String userId;
	/** listview控件 */
	AutoListView rankListView;
	/** 排行榜适配器 */
	RankListAdapter rankAdapter;
	/** 活动对象 */
	Activity activity;
    /** 没有数据 */
    TextView noDataView;
    /** 个人坐姿时间排名容器 */
    LinearLayout rankLayout;
	/** 数据 */
	ArrayList<Order> rankItems;
	/** 坐姿时间 */
	TextView sitTimeView;
	/** 坐姿时间排名 */
	TextView sitTimeRankView;
	/** 列表第一页的值 */
	private int firstPage;
	/** 列表号 */
	private int currentPage;
	/** 分页页数 */
	private final int pageSize = 30;
    private  TextView headerText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        pageName = "今日排行Fragment";
		// The same layout as the month and all-ranking fragments. The null root drops the root's
		// XML layout params.
		View view = inflater.inflate(R.layout.fragment_personal_rank, null);
		// Set before onViewCreated so setupList can read preferences through this field.
		activity = getActivity();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        // 获取控件

        noDataView = (TextView)view.findViewById(R.id.tv_no_data);
        rankLayout = (LinearLayout)view.findViewById(R.id.lyt_rank);
        // The personal rank block starts hidden. Its two texts are left with the layout's text.
        rankLayout.setVisibility(View.GONE);

        sitTimeView = (TextView)view.findViewById(R.id.tv_sit_time);
        sitTimeRankView = (TextView)view.findViewById(R.id.tv_sit_time_rank);

        rankListView = (AutoListView)view.findViewById(R.id.lv_personal_ranklist);
        rankListView.setOnItemClickListener(new PersonalTodayRankItemClickListener(this));
        rankListView.setPageSize(pageSize);
        rankListView.setOnRefreshListener(this);
        rankListView.setOnLoadListener(this);

		setupList();
	}

	private void setupList(){
		// Page numbers start at 1. onRefresh resets to it and onLoad increments from it.
		firstPage = 1;
		currentPage = firstPage;

		// An absent userId becomes an empty userID in every request.
		SharedPreferences preferences = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		userId = preferences.getString("userId", "");

		rankItems = new ArrayList<Order>();
		rankAdapter = new RankListAdapter(activity, rankItems);
		rankListView.setAdapter(rankAdapter);

		if (CommonUtils.isNetworkAvailable(activity)) {
			// The initial load reuses onRefresh, so it resets the page and clears the list like a
			// manual refresh.
			onRefresh();
		} else {
            CommonUtils.showToast(activity, R.string.network_not_connect);
        }
	}

    /*获取坐姿排行榜*/
    private void fetchRankings(int showToast){
        RequestServer server=new RequestServer(activity,
                "",new PersonalTodayRankCallback(this));
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("userID",userId);
        // Today's list sends mode 1. Month sends 3 and the all-ranking fragment sends 4.
        map.put("mode","1");
        map.put("pageSize",String.valueOf(pageSize));
        map.put("pageNum",String.valueOf(currentPage));
        server.execute("getRankingList",CommonUtils.mapToJson(map));
    }


    @Override
	public void onRefresh() {
		if (CommonUtils.isNetworkAvailable(activity)) {
            currentPage = firstPage;
			// The list is emptied before sending, so refreshed rows never follow earlier pages.
			rankItems.clear();
			fetchRankings(0);
		} else {
            CommonUtils.showToast(activity, R.string.network_not_connect);
        }
	}


	@Override
	public void onLoad() {
		if (CommonUtils.isNetworkAvailable(activity)) {
			// The page moves forward before the request and is not restored here if the request
			// fails.
			currentPage++;
			fetchRankings(1);
		} else {
            CommonUtils.showToast(activity, R.string.network_not_connect);
        }
	}
}
