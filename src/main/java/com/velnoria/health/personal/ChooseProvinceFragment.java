/*
 * Lists every province read from the bundled province_data.xml asset and, alongside it, runs a
 * location client to fill a tap-to-use text with the current city. onViewCreated wires the views,
 * configures the client, registers the listener and starts it, then parses the XML into name
 * arrays and lookup maps before binding the province adapter. A province pick goes through
 * onProvinceClick, which looks up that province's city names and has the host activity show a
 * ChooseCityFragment with them. Tapping the located city hands it to
 * ChangeAddressActivity.modifyAddress. Location updates end on the first network fix that carries
 * a city, and again when the view is destroyed.
 */
package com.velnoria.health.personal;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velnoria.health.BaseFragment;
import com.velnoria.health.ChangeAddressActivity;
import com.velnoria.health.R;
import com.velnoria.health.adapter.ProvinceAdapter;
import com.velnoria.health.common.CityXmlHandler;
import com.velnoria.health.model.CityModel;
import com.velnoria.health.model.DistrictModel;
import com.velnoria.health.model.ProvinceModel;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ChooseProvinceFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backButton, homeButton;
    private TextView titleView;
    private TextView autoLocationText;
    private ListView provinceListView;
    private ChangeAddressActivity addressActivity;
    private ProvinceAdapter provinceAdapter;

    /**
     * Created anew in each onViewCreated. It is shared with LocationReceiver, which stops it from
     * inside its own callback.
     */
    public LocationClient locationClient = null;

    public BDLocationListener locationListener;

    /**
     * Stays empty until a qualifying fix arrives, so a tap on the location text before that passes
     * an empty string to modifyAddress.
     */
    private String locatedCity = "";

    /**
     * Filled by loadAddressData in XML order. It stays null if parsing fails before this array is
     * built.
     */
    protected String[] provinceNames;

    /**
     * Keyed by district name alone. If two districts share a name, the one parsed later replaces
     * the earlier one.
     */
    protected Map<String, String> areaCodes = new HashMap<String, String>();

    /**
     * Uses the same district-name keys as areaCodes but holds each district's getCode value
     * instead of getZipcode.
     */
    protected Map<String, String> areaPostcodes = new HashMap<String, String>();

    protected String[] cityNames;

    /**
     * Set to the first province while loading, then replaced by the tapped item in
     * onProvinceClick.
     */
    protected String selectedProvince;

    protected String selectedCity;

    /**
     * After loading, this holds the zip code of the first district of the first city.
     */
    protected String selectedDistrict = "";

    /**
     * Maps each province name to its city names in XML order. The array given to
     * ChooseCityFragment is taken from here.
     */
    protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();

    /**
     * Keyed by city name alone, so equal city names under different provinces end up in one entry,
     * holding the last one parsed.
     */
    protected Map<String, String[]> areaNamesByCity = new HashMap<String, String[]>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        pageName = "修改地区 选择省Fragment";
        addressActivity = (ChangeAddressActivity) getActivity();
        return inflater.inflate(R.layout.fragment_choose_province, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = (ImageView) view.findViewById(R.id.fragment_back);
        backButton.setOnClickListener(this);

        homeButton = (ImageView) view.findViewById(R.id.fragment_home);
        homeButton.setVisibility(View.GONE);

        titleView = (TextView) view.findViewById(R.id.fragment_title);
        titleView.setText(R.string.change_address);

        autoLocationText = (TextView) view.findViewById(R.id.tv_auto_location);
        autoLocationText.setOnClickListener(this);

        provinceListView = (ListView) view.findViewById(R.id.lv_set_address);

        provinceListView.setOnItemClickListener(new ProvinceItemClickListener(this));

        locationListener = new LocationReceiver();
        locationClient = new LocationClient(addressActivity.getApplicationContext());

        // The options are applied before the listener is registered and before start is called, so
        // the first request already uses them.
        configureLocation();
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
        // Parsing runs synchronously here, after the location request has already been started.
        setupProvinceList();
    }

    protected void onProvinceClick(AdapterView<?> parent, int position) {
        // The name is taken from the adapter at the clicked position, so it always matches the
        // array given to ProvinceAdapter.
        selectedProvince = (String) parent.getAdapter().getItem(position);
        // Gives null when the name is not a key, and that null reaches ChooseCityFragment
        // unchanged.
        cityNames = cityNamesByProvince.get(selectedProvince);
        addressActivity.showFragment(new ChooseCityFragment(cityNames), true);
    }

    private void setupProvinceList(){
        loadAddressData();
        // If loading failed early, provinceNames is still null here and goes to the adapter as is.
        provinceAdapter = new ProvinceAdapter(addressActivity,provinceNames);
        provinceListView.setAdapter(provinceAdapter);
    }

    private void configureLocation(){
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
        locationOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        locationOption.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        locationOption.setIsNeedAddress(true);// 需要地址信息
        locationOption.setOpenGps(true);// 使用gps
        locationOption.setLocationNotify(true);// 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        locationOption.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
        locationOption.setIsNeedLocationPoiList(false);// 设置是否需要POI结果
        locationOption.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位进程
        locationOption.SetIgnoreCacheException(false);// 设置是否收集CRASH信息
        locationOption.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果

        // Takes effect with the start call that onViewCreated makes after this method returns.
        locationClient.setLocOption(locationOption);
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only network-based results pass the test below, so a GPS result that carries a city
            // keeps the client running.
            int errCode = location.getLocType();

            // 取得城市后停止定位并显示城市
            if(errCode == BDLocation.TypeNetWorkLocation && !TextUtils.isEmpty(location.getCity())){
                // Stopping and unregistering here means only the first qualifying fix updates the
                // text.
                locationClient.stop();
                locationClient.unRegisterLocationListener(locationListener);
                locatedCity = location.getCity();
                autoLocationText.setText(locatedCity);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Repeats the unregister and stop whether or not LocationReceiver already did them, so the
        // client ends with the view whatever the location outcome.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_auto_location:
                // Sends the located city, or an empty string if no fix has arrived yet.
                addressActivity.modifyAddress(locatedCity);
                break;
            case R.id.fragment_back:
                addressActivity.finish();
                break;
        }
    }

    /**
     * Parses the asset with SAX through CityXmlHandler, then walks provinces, cities and districts
     * to fill provinceNames and the four maps. The first province, its first city and that city's
     * first district seed the selected fields. Any exception, including a missing asset, is
     * printed and swallowed, leaving whatever was built so far. Example: two provinces with three
     * cities each give a provinceNames array of length 2, and six entries in areaNamesByCity when
     * all city names differ.
     */
    protected void loadAddressData() {
        AssetManager manager = addressActivity.getAssets();
        try {
            InputStream inputStream = manager.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            CityXmlHandler handler = new CityXmlHandler();
            parser.parse(inputStream, handler);
            inputStream.close();
            List<ProvinceModel> provinceList = handler.getProvinces();
            if (provinceList != null && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    selectedDistrict = districtList.get(0).getZipcode();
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
                    DistrictModel[] districts = new DistrictModel[districtList
                            .size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(
                                districtList.get(k).getName(), districtList
                                .get(k).getZipcode());
                        areaCodes.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        areaPostcodes.put(districtList.get(k).getName(), districtList.get(k).getCode());
                        districts[k] = districtModel;
                        areaNamesOfCity[k] = districtModel.getName();
                    }
                    areaNamesByCity.put(cityNamesOfProvince[j], areaNamesOfCity);
                }
                // 省名对应其城市名数组
                cityNamesByProvince.put(provinceList.get(i).getName(),
                        cityNamesOfProvince);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
