/*
 * Lists friends in a chosen city, filtered by province, city and gender through three drop-down
 * popups, with pull-to-refresh and load-more. onViewCreated reads the user id and stored location
 * from the "saveUserMes" preferences and parses province_data.xml into province and city lookups.
 * It then fills the province popup, preselects the stored province and city when their first two
 * characters match, and requests the first page. Every request goes through fetchFriends as a
 * "cityFriends" call answered by CityFriendLoadCallback. Pull gestures post messages to a Handler
 * driven by CityFriendHandler. Those helpers receive this fragment, so its package-private fields
 * such as refreshMode, pageNum, pendingFriends and friends are reachable from them. A dim overlay
 * shows while a popup is open.
 */
package com.velnoria.health.personal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnoria.health.BaseFragment;
import com.velnoria.health.R;
import com.velnoria.health.adapter.AbstractSpinerAdapter;
import com.velnoria.health.adapter.MemberAdapter;
import com.velnoria.health.common.CityXmlHandler;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.PullToRefreshLayout;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.CityModel;
import com.velnoria.health.model.DistrictModel;
import com.velnoria.health.model.Friend;
import com.velnoria.health.model.ProvinceModel;
import com.velnoria.health.view.SpinerPopWindow;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CityFriendFragment extends BaseFragment implements AbstractSpinerAdapter.OnItemSelectedListener {

	/**
	 * Message codes for handler. MSG_REFRESH and MSG_LOAD_MORE are sent from this class, the others
	 * from CityFriendLoadCallback.
	 */
	static final int MSG_REFRESH = 11;
	static final int MSG_UPDATE_LIST = 12;
	static final int MSG_LOAD_MORE = 13;
	static final int MSG_LOAD_MORE_END = 14;
	static final int MSG_SHOW_RESULT = 15;
    private static final String ALL_LABEL = "全部";
    private static final String MALE_LABEL = "男";
    private static final String FEMALE_LABEL = "女";

	private TextView titleView;
	private ImageView backButton, homeButton;

	Activity activity;
	private ListView contentListView;
	MemberAdapter friendAdapter;
	private PullToRefreshLayout refreshLayout;
	PullToRefreshLayout currentRefreshLayout;
	String userId;
	/**
	 * Filled by addFriend and kept apart from friends, which is the list handed to the adapter.
	 */
	ArrayList<Friend> pendingFriends;
    /**
     * This list instance is given to MemberAdapter at creation and is afterwards only cleared in
     * place, never replaced.
     */
    ArrayList<Friend> friends;
	/**
	 * 0 marks a pull-to-refresh, 1 a load-more, and 2 a first load or a filter change.
	 */
	int refreshMode;
	private ImageView dimBackground;
	private LinearLayout provinceFilter, cityFilter, genderFilter;
	private ArrayList<String> provinceItems, cityItems, genderItems;
	SpinerPopWindow provincePopup, cityPopup, genderPopup;
	TextView provinceText, cityText, genderTextView;
	/**
	 * Chooses the branch in onItemSelected: 0 for the province popup, 1 for the city popup, and
	 * anything else for gender. The three filter click listeners receive this fragment.
	 */
	int filterIndex = 0;
    private String userProvince, userCity, selectedCity;
    private Boolean firstLoad = true;

	protected String[] provinceNames;
	protected Map<String, String> areaCodes = new HashMap<String, String>();
	protected Map<String, String> areaPostcodes = new HashMap<String, String>();
	protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
	/**
	 * Maps each city name to its district names.
	 */
	protected Map<String, String[]> cityAreas = new HashMap<String, String[]>();
	protected String defaultProvince;
	protected String defaultCity;
	protected String defaultDistrict = "";
	protected String placeholder = "";

    /**
     * Reset to 1 whenever a filter changes, and sent as the pageNum parameter.
     */
    int pageNum = 1;
	int pageSize = 10;
	String totalNum = "0";
	/**
	 * Position in genderItems, sent unchanged as the gender parameter.
	 */
	private int genderIndex = 0;

    /**
     * A Handler built without a Looper uses the creating thread's Looper, so the posted messages
     * are handled on that thread.
     */
    Handler handler = new Handler(new CityFriendHandler(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		pageName = "同城好友Fragment";
		View view = inflater.inflate(R.layout.fragment_city_friend, null);
		//获取当前的Activity
        activity = getActivity();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		backButton = (ImageView) view.findViewById(R.id.fragment_back);
		backButton.setOnClickListener(new CityFriendBackClickListener(this));

		homeButton = (ImageView) view.findViewById(R.id.fragment_home);
		homeButton.setVisibility(View.GONE);

		titleView = (TextView) view.findViewById(R.id.fragment_title);
		titleView.setText(R.string.city_friend);

		// Missing values default to empty strings, which makes the preselection below skip itself.
		SharedPreferences sharedPreferences = activity.getSharedPreferences("saveUserMes", Context.MODE_PRIVATE);
		userId = sharedPreferences.getString("userId", "");
        userProvince = sharedPreferences.getString("locationProvince", "");
        userCity = sharedPreferences.getString("locationCity", "");

		contentListView = (ListView) view.findViewById(R.id.content_view);

        pendingFriends = new ArrayList<Friend>();
		friends = new ArrayList<Friend>();
		friendAdapter = new MemberAdapter(activity, friends);
		contentListView.setAdapter(friendAdapter);
        contentListView.setOnItemClickListener(new CityFriendItemClickListener(this));
		dimBackground = (ImageView) view.findViewById(R.id.imageView_dark_background);

		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new PullRefreshCallback());

        // Must run before the province loop, because it creates provinceItems and the popups used
        // there.
        initViews(view);

        loadProvinceData();

        // Copies the parsed names in order, so a position in provinceItems is also an index into
        // provinceNames.
        for(int i = 0; i < provinceNames.length; i ++) {
            provinceItems.add(provinceNames[i]);
        }
        provincePopup.refreshData(provinceItems, 0);

        if(!TextUtils.isEmpty(userProvince)){
            for(int i = 0; i < provinceItems.size(); i ++){
                // Only the first two characters of the stored province are compared, using
                // contains. Example: a stored value "ABxyz" gives the head "AB", which matches
                // every entry containing "AB".
                String provinceHead = userProvince.substring(0, 2);
                String province = provinceItems.get(i);
                // The loop has no break, so every matching province sets the text and rebuilds the
                // city list, and the last match wins.
                if(province.contains(provinceHead)){
                    provinceText.setText(province);
                    updateCities(i);

                    if(!TextUtils.isEmpty(userCity)) {
                        // Likewise, every matching city sets the text and sends its own request,
                        // and the last match stays selected.
                        for(int j = 0; j < cityItems.size(); j ++){
                            String cityHead = userCity.substring(0, 2);
                            String city = cityItems.get(j);
                            if(city.contains(cityHead)){
                                cityText.setText(city);
                                selectedCity = city;
                                fetchFriends();
                            }
                        }
                    }
                }
            }
        }

        // 2 is the same mode that onItemSelected sets for a load not started by a gesture.
        refreshMode = 2;
        // The overlay starts fully transparent.
        setDimAlpha(0.0f);
	}

	/**
	 * Creates the three item lists and their popups. Each popup is given the same list object that
	 * later code mutates, and refreshData is called again after each change.
	 */
	private void initViews(View view){
        provinceFilter = (LinearLayout) view.findViewById(R.id.linearLayout_chose_province);
        cityFilter = (LinearLayout) view.findViewById(R.id.linearLayout_chose_city);
        genderFilter = (LinearLayout) view.findViewById(R.id.linearLayout_chose_gender);

        provinceText = (TextView) view.findViewById(R.id.textView_chose_province);
        cityText = (TextView) view.findViewById(R.id.textView_chose_city);
        genderTextView = (TextView) view.findViewById(R.id.textView_chose_gender);

        provinceItems = new ArrayList<String>();
        cityItems = new ArrayList<String>();
        genderItems = new ArrayList<String>();

        // This order sets the gender code that is sent: 0 for all, 1 for male, 2 for female.
        genderItems.add(ALL_LABEL); genderItems.add(MALE_LABEL); genderItems.add(FEMALE_LABEL);

        provincePopup = new SpinerPopWindow(activity);
        provincePopup.refreshData(provinceItems, 0);
        provincePopup.setItemListener(this);

        cityPopup = new SpinerPopWindow(activity);
        cityPopup.refreshData(cityItems, 0);
        cityPopup.setItemListener(this);

        genderPopup = new SpinerPopWindow(activity);
        genderPopup.refreshData(genderItems, 0);
        genderPopup.setItemListener(this);

        provinceFilter.setOnClickListener(new ProvinceFilterClickListener(this));
        cityFilter.setOnClickListener(new CityFilterClickListener(this));
        genderFilter.setOnClickListener(new GenderFilterClickListener(this));
    }

    /**
     * One listener serves all three popups, and filterIndex tells which one is open. Every branch
     * resets paging, clears the shown list in place, passes it to the adapter and requests page 1
     * again.
     */
    @Override
    public void onItemSelected(int position) {
        pageNum = 1;
        refreshMode = 2;
        if(filterIndex == 0) {
            provinceText.setText(provinceItems.get(position));
            updateCities(position);

            // A new province always selects its first city. Example: picking the third province
            // shows that province's first city and fetches friends for it.
            String newCity = cityItems.get(0);
            cityText.setText(newCity);
            selectedCity = newCity;
            // Old results are dropped before the request for the new filter is sent.
            friends.clear();
            friendAdapter.appendMembers(friends);
            fetchFriends();
        }else if(filterIndex == 1) {
            String newCity = cityItems.get(position);
            cityText.setText(newCity);
            selectedCity = newCity;
            friends.clear();
            friendAdapter.appendMembers(friends);
            fetchFriends();
        }else {

            // Only the gender changes here, and selectedCity keeps its value. Province and city
            // changes likewise keep genderIndex.
            String originGender = genderItems.get(position);
            genderIndex = position;
            genderTextView.setText(originGender);
            friends.clear();
            friendAdapter.appendMembers(friends);
            fetchFriends();
        }
    }

    /**
     * Sets defaultProvince to the chosen province, rebuilds cityItems in place from
     * cityNamesByProvince, and refreshes the city popup at position 0. The index is valid because
     * provinceItems was copied from provinceNames in the same order.
     */
    public void updateCities(int newProvince) {
        defaultProvince = provinceNames[newProvince];
        String[] citys = cityNamesByProvince.get(defaultProvince);
        cityItems.clear();
        for (int j = 0; j < citys.length; j++) {
            cityItems.add(citys[j]);
        }
        cityPopup.refreshData(cityItems, 0);
    }

	/**
	 * Builds a JSON body from the current filters and sends it as a "cityFriends" request, with
	 * the reply going to CityFriendLoadCallback for this fragment. Example: user "u1", city "X",
	 * genderIndex 2 and pageNum 3 give userID u1, city X, gender "2", pageNum "3" and pageSize
	 * "10".
	 */
	final void fetchFriends() {
		RequestServer request = new RequestServer(activity, "", new CityFriendLoadCallback(this));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
        // Stays null if no stored city matched and no filter has been picked yet, and it goes into
        // the map as is.
        params.put("city", selectedCity);
		params.put("gender", genderIndex + "");
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", "10");
		request.execute("cityFriends", CommonUtils.mapToJson(params));
	}

    /**
     * Adds to pendingFriends, not the displayed friends list.
     */
    protected void addFriend(String name, String jid, String icon, String location, int gender) {
        Friend friend = new Friend();
        friend.setName(name);
        friend.setJid(jid);
        friend.setIcon(icon);
        friend.setLocation(location);
        friend.setGender(gender);
        pendingFriends.add(friend);
    }

    /**
     * Records which gesture fired and which layout fired it, then posts a message instead of
     * fetching directly. The Handler's callback decides what follows.
     */
    public class PullRefreshCallback implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			refreshMode = 0;
			// Stored before the message is posted, so it is already set when the message is
			// handled.
			currentRefreshLayout = pullToRefreshLayout;
			handler.sendEmptyMessage(MSG_REFRESH);
		}

		@Override
		public void onLoad(PullToRefreshLayout pullToRefreshLayout) {
			refreshMode = 1;
			currentRefreshLayout = pullToRefreshLayout;
			handler.sendEmptyMessage(MSG_LOAD_MORE);
		}
	}

    /**
     * Parses province_data.xml through CityXmlHandler, the same way the province chooser does. The
     * result fills provinceNames, cityNamesByProvince, cityAreas and the two district maps, and
     * the default fields are seeded from the first entries. Any exception is printed and
     * swallowed.
     */
    protected void loadProvinceData() {
        AssetManager manager = activity.getAssets();
        try {
            InputStream inputStream = manager.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            CityXmlHandler handler = new CityXmlHandler();
            parser.parse(inputStream, handler);
            inputStream.close();
            List<ProvinceModel> provinceList = handler.getProvinces();
            if (provinceList != null && !provinceList.isEmpty()) {
                defaultProvince = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    defaultCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    defaultDistrict = districtList.get(0).getZipcode();
                }
            }
            provinceNames = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i)
                        .getCityList();
                String[] cityNamesOfProvince = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNamesOfProvince[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j)
                            .getDistrictList();
                    String[] areaNamesOfCity = new String[districtList.size()];
                    DistrictModel[] districts = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(
                                districtList.get(k).getName(), districtList
                                .get(k).getZipcode());
                        areaCodes.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        areaPostcodes.put(districtList.get(k).getName(), districtList.get(k).getCode());
                        districts[k] = districtModel;
                        areaNamesOfCity[k] = districtModel.getName();
                    }
                    cityAreas.put(cityNamesOfProvince[j], areaNamesOfCity);
                }
                cityNamesByProvince.put(provinceList.get(i).getName(), cityNamesOfProvince);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void showPopup(SpinerPopWindow spinerPopWindow, TextView text) {
        spinerPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The anchor is looked up in the activity's view tree, not in this fragment's view.
        ImageView imageView = (ImageView) activity.findViewById(R.id.imageView_choose_location);
        spinerPopWindow.showAsDropDown(imageView);
        // The background is dimmed to 0.6 while the popup is open. The dismiss listener set next
        // resets it to 0.
        setDimAlpha(0.6f);
        spinerPopWindow.setOnDismissListener(new PopupDismissListener());
    }

    /**
     * Sets the overlay's alpha: 0 hides it, and 0.6 is used while a popup is open.
     */
    public void setDimAlpha(float newAlpha) {
        dimBackground.setAlpha(newAlpha);
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setDimAlpha(0.0f);
        }
    }
}
