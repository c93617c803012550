/*
 * Base screen for the app's activities. onCreate starts a Baidu location client that polls every
 * second, and onResume/onPause report page start and end to Baidu statistics under pageName. A
 * network-based fix writes the located province and city into the "saveUserMes" preferences. Once
 * a fix carries an address the client is stopped there, or else in onDestroy. Subclasses call
 * super.onCreate first and then overwrite pageName, which is only read later, in onResume and
 * onPause.
 */
package com.velnoria.health;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.velnoria.health.common.YSApplication;

public class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    public YSApplication app;
    public String pageName;
    /* 百度定位 */
    public BDLocationListener locationListener;
    private String address = "";
    public LocationClient locationClient = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default label only; subclasses replace it after super.onCreate returns, before onResume
        // reports it.
        this.pageName ="基础界面";
        //获取唯一的Application对象
        app = (YSApplication) getApplication();
        //初始化定位类
        locationListener = new LocationReceiver();
        locationClient = new LocationClient(getApplicationContext());
        // Options are applied before the listener is registered and the client started, so the
        // first request already uses them.
        configLocation();
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * 配置定位参数
     */
    private void configLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式为低功耗
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // Requests repeat every 1000 ms until a fix with a non-empty address, or onDestroy, stops the client.
        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//开启位置通知
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(false);//不需要POI结果
        option.setIgnoreKillProcess(false);//设置stop时是否忽略杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否忽略缓存异常
        option.setEnableSimulateGps(false);//设置是否允许GPS仿真结果
        locationClient.setLocOption(option);
    }
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int errorCode = bdLocation.getLocType();
            // Only network-based fixes are handled; GPS fixes and failure types fall through and
            // are ignored, so the client keeps requesting.
            if(errorCode== BDLocation.TypeNetWorkLocation){
                // This is the same preference file the other screens read userId from; commit
                // writes it synchronously inside this callback.
                SharedPreferences prefs= BaseActivity.this.getSharedPreferences("saveUserMes", MODE_PRIVATE);
                address = bdLocation.getAddrStr();
                String locationProvince=bdLocation.getProvince();
                String locationCity=bdLocation.getCity();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("locationProvince",locationProvince);//定位的省
                editor.putString("locationCity",locationCity);//定位的市
                editor.commit();
                // The client is stopped and the listener removed once an address arrives (else at
                // onDestroy). With an empty address the client keeps polling.
                if (!TextUtils.isEmpty(address)) {
                    //停止该定位请求
                    locationClient.stop();
                    locationClient.unRegisterLocationListener(locationListener);
                    address = address.substring(5, 8);
                }
            }
        }
    }


    /**
     * Writes msg at info level under the BaseActivity tag, whichever subclass calls it.
     */
    public void log(String msg) {
        Log.i(TAG, msg);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are reported with the same pageName, so a subclass must set it before the
        // first onResume.
        StatService.onPageStart(this, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, pageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed before a fix with an address stops the requests here.
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
    }

}
