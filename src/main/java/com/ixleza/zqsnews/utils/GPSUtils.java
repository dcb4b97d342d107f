/*
 * Gets one high-accuracy location fix through the AMap SDK, reports the city code to a callback
 * from the caller and uploads the resolved address to the server. getInstance keeps one shared
 * instance bound to the first Context it receives. getLocation stores the callback, builds a fresh
 * client and starts it. The listener then calls onSuccess or onFail, posts a UserLocationBo
 * through upLoadLocation and destroys the client. The callback and the client are instance fields,
 * so a second getLocation before the first fix arrives replaces both.
 */
package com.ixleza.zqsnews.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.UserLocationBo;
import com.ixleza.zqsnews.myinterface.myLocation;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;

import retrofit2.Response;

public class GPSUtils {

    private Context mContext;
    private myLocation location;

    /**
     * The static instance keeps the first Context alive for the life of the process.
     * upLoadLocation casts that Context to Activity, so it must be an Activity or the cast throws
     * ClassCastException.
     */
    @SuppressLint("StaticFieldLeak")
    private static GPSUtils gpsUtils;
    private GPSUtils(Context context) {
        this.mContext = context;
    }

    public static GPSUtils getInstance(Context context) {
        if(gpsUtils==null){
            synchronized(GPSUtils.class){
                if(gpsUtils==null){
                    // A later call with another Context still returns this instance, which keeps
                    // the original Context.
                    gpsUtils=new GPSUtils(context);
                }
            }
        }
        return gpsUtils;
    }

    @SuppressLint("MissingPermission")
    public void getLocation(myLocation location) {
        this.location=location;
        // A client still waiting for its fix is destroyed first; only the newest one reports.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mLocationClient.setLocationListener(aMapLocationListener);
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        //单次定位
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    private AMapLocationClient mLocationClient;
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            int err = aMapLocation.getErrorCode();
            // Error code 0 means a fix was obtained; any other code goes to onFail and nothing is
            // uploaded.
            if (err == 0) {
                double latitude = aMapLocation.getLatitude();//获取纬度
                double longitude = aMapLocation.getLongitude();//获取经度
                String cityCode=aMapLocation.getCityCode();
                // The caller is notified before the upload is built, so it gets the city code even
                // if the upload later fails.
                location.onSuccess(cityCode);

                // 省
                String province = aMapLocation.getProvince();
                // 市
                String city = aMapLocation.getCity();
                // 县
                String county = aMapLocation.getDistrict();

                String country = aMapLocation.getCountry();

                UserLocationBo locationBo=new UserLocationBo();
                // Prefixing with "" turns whatever is stored under "uniqueIdentifier", or the
                // default "android", into text.
                locationBo.setAppid(""+SPUtils.get(App.getContext(),"uniqueIdentifier","android"));//用户的唯一标识码
                locationBo.setCurrcity(city);
                locationBo.setCurrdistrict(county);
                locationBo.setCurrnation(country);
                locationBo.setCurrprovince(province);
                locationBo.setLatitude(latitude);//定位的纬度
                locationBo.setLongitude(longitude);//定位的经度
                locationBo.setLocation(aMapLocation.getAddress());
                // With no userId stored, "0" is sent.
                locationBo.setUserid(Integer.parseInt(""+SPUtils.get(App.getContext(),"userId","0")));//用户ID

                upLoadLocation(locationBo);
            } else {
                location.onFail(err);
            }
            // The client is destroyed after every result, success or failure, because each request
            // asks for only one fix.
            mLocationClient.onDestroy();
        }
    };

    private void upLoadLocation(UserLocationBo locationBo) {
        // Both callbacks are empty, so the server's reply is ignored; MyCallback receives the
        // shared Context cast to Activity.
        Task.getApiService().upLoadLocation(locationBo).enqueue(new MyCallback<NewsBaseEntity>((Activity) mContext) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {

            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }
}
