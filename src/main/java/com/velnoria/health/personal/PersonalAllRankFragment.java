/*
 * Shows a paged list of rankings fetched through the server's getRankingList operation with mode
 * 4, with replies going to PersonalAllRankCallback. onCreateView inflates the layout and keeps the
 * activity. onViewCreated wires the AutoListView, and setupList then reads the user id, attaches
 * the adapter over rankItems and runs the first refresh. onRefresh goes back to the first page and
 * empties rankItems, onLoad moves to the next page, and both then call fetchRankings. Each of them
 * checks the network first and only shows a toast when offline.
 */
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
 * 个人排名 -所有个人排名
 */
public class PersonalAllRankFragment extends BaseFragment implements AutoListView.OnLoadListener,AutoListView.OnRefreshListener {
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
    private  TextView subHeaderText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        pageName = "周排行Fragment";
		View view = inflater.inflate(R.layout.fragment_personal_rank, null);
		// Kept here because onViewCreated, setupList and every request run after this method and
		// rely on it.
		activity = getActivity();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        // 获取控件

        noDataView = (TextView)view.findViewById(R.id.tv_no_data);
        rankLayout = (LinearLayout)view.findViewById(R.id.lyt_rank);
        // The personal rank block starts hidden, and the two sit-time labels below start with the
        // no-data string.
        rankLayout.setVisibility(View.GONE);

        sitTimeView = (TextView)view.findViewById(R.id.tv_sit_time);
        sitTimeView.setText(R.string.no_data_now);

        sitTimeRankView = (TextView)view.findViewById(R.id.tv_sit_time_rank);
        sitTimeRankView.setText(R.string.no_data_now);

        rankListView = (AutoListView)view.findViewById(R.id.lv_personal_ranklist);
        rankListView.setOnItemClickListener(new PersonalAllRankItemClickListener(this));
        // The same 30 is sent as pageSize with every request, so the list and the server use one
        // page length.
        rankListView.setPageSize(pageSize);
        rankListView.setOnRefreshListener(this);
        rankListView.setOnLoadListener(this);

		setupList();

	}

	/**
	 * 设置listview
	 */
	private void setupList(){
		firstPage = 1;
		currentPage = firstPage;

		SharedPreferences preferences = getActivity().getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		// Falls back to an empty string when no id is saved, and that empty value is then sent as
		// userID.
		userId = preferences.getString("userId", "");

		rankItems = new ArrayList<Order>();
		rankAdapter = new RankListAdapter(activity, rankItems);

		rankListView.setAdapter(rankAdapter);

		if (CommonUtils.isNetworkAvailable(activity)) {
			onRefresh();
		} else {
            CommonUtils.showToast(activity, R.string.network_not_connect);
        }
	}

    /*获取坐姿排行列表*/
    private void fetchRankings(int showToast){
        RequestServer server = new RequestServer(activity, "", new PersonalAllRankCallback(this));
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("userID",userId);
        map.put("mode","4");
        map.put("pageSize",String.valueOf(pageSize));
        // Sends the page current at call time, so after a refresh and two loads the request
        // carries pageNum 3.
        map.put("pageNum",String.valueOf(currentPage));
        server.execute("getRankingList",CommonUtils.mapToJson(map));
    }

	@Override
	public void onRefresh() {
		if (CommonUtils.isNetworkAvailable(activity)) {
			// Page and list are reset before the request, so a refresh starts again from page 1
			// with an empty list.
			currentPage  =  firstPage;
			rankItems.clear();
			fetchRankings(0);
		} else {
            CommonUtils.showToast(activity, R.string.network_not_connect);
        }
	}

	@Override
	public void onLoad() {
		if (CommonUtils.isNetworkAvailable(activity)) {
			// The page only advances when online, so an offline load leaves currentPage as it was;
			// from page 1 this sends pageNum 2.
			currentPage++;
			fetchRankings(1);
		} else {
            CommonUtils.showToast(activity, R.string.network_not_connect);
        }
	}
}
