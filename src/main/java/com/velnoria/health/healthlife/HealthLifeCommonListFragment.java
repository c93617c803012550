/*
 * Lists health-life articles of one category and opens a detail page for the chosen one. initData
 * matches the titleName argument against three string resources to pick the type sent to
 * getSitRelate. addItem builds Banner entries into items, the same list given to
 * CommonListAdapter. showDetail reads the entry at selectedIndex and replaces the content
 * container with a detail fragment, keeping this list on the back stack. The back, home and title
 * views belong to the host activity and are reconfigured here.
 */
package com.velnoria.health.healthlife;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.R;
import com.velnoria.health.adapter.CommonListAdapter;
import com.velnoria.health.common.AppConstants;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.home.HealthSitActivity;
import com.velnoria.health.model.Banner;

import java.util.ArrayList;
import java.util.HashMap;

public class HealthLifeCommonListFragment extends BaseFragment implements
		View.OnClickListener {
	public TextView titleView;
	private ImageView backButton;
	private ImageView homeButton;
	Activity activity;
	CommonListAdapter adapter;
	HealthLifeItemDetailFragment detailFragment;
	private ListView listView;
	int selectedIndex;
	private String title;
	ArrayList<Banner> items;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_healthlife_common_list,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		// initData must run first: it fills title and creates items before the title view and the
		// adapter use them.
		initData();
		backButton = (ImageView) activity.findViewById(R.id.fragment_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		homeButton = (ImageView) activity.findViewById(R.id.fragment_home);
		homeButton.setOnClickListener(this);
		homeButton.setVisibility(View.GONE);
		titleView = (TextView) activity.findViewById(R.id.fragment_title);
		titleView.setText(title);
		listView = (ListView) view.findViewById(R.id.listView_meditation_tip);
		listView.setOnItemClickListener(new CommonListItemClickListener(this));
		adapter = new CommonListAdapter(activity, items);
		listView.setAdapter(adapter);
	}

	protected void showDetail(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Back returns to this list because the replace is recorded on the back stack.
		transaction.addToBackStack(null);
		if (fragment == null) {
			fragment = new HealthLifeItemDetailFragment();
		}
		// selectedIndex must already point inside items. Banner fields map to arguments as title →
		// titleName, imageUrl → detailUrl and link → summary.
		Bundle args = new Bundle();
		String titleName = items.get(selectedIndex).getTitle();
		String url = items.get(selectedIndex).getImageUrl();
		String summary = items.get(selectedIndex).getLink();
		args.putString("titleName", titleName);
		args.putString("detailUrl", url);
		args.putString("summary", summary);
		fragment.setArguments(args);
		transaction.replace(R.id.id_content, fragment);
		transaction.commit();
	}

	private void initData() {
		detailFragment = new HealthLifeItemDetailFragment();
		// Arguments holding a titleName are required; without a Bundle this line throws.
		Bundle args = getArguments();
		title = args.getString("titleName");
		// Example: a title equal to the sit_benefit string gives type "2". A title matching none
		// of the three keeps the empty type and is still requested.
		String type = "";
		if (activity.getString(R.string.sit_tips).equals(
				title)) {
			type = "0";
		} else if (activity.getString(
				R.string.careful_item).equals(title)) {
			type = "1";
		} else if (activity.getString(R.string.sit_benefit)
				.equals(title)) {
			type = "2";
		}
		items = new ArrayList<>();
		loadItems(type);
	}

	private void loadItems(String type) {
		RequestServer request = new RequestServer(activity, "",
				new CommonListCallback(this));
		HashMap<String, String> params = new HashMap<>();
		params.put("type", type);
		request.execute("getSitRelate",
				CommonUtils.mapToJson(params));
	}

	protected void addItem(String title, String summary, String urlPath) {
		Banner banner = new Banner();
		banner.setTitle(title);
		banner.setLink(summary);
		// urlPath is appended as-is; a null value becomes the text "null".
		banner.setImageUrl(AppConstants.fileBaseUrl
				+ urlPath);
		items.add(banner);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_back:
			if (activity instanceof HealthSitActivity) {
				activity.finish();
			} else {
				getFragmentManager().popBackStack();
			}
			break;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The back button is shared with the activity, so it is hidden again when this fragment
		// stops.
		backButton.setVisibility(View.GONE);
	}

}
