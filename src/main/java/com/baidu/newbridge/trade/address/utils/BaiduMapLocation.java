package com.baidu.newbridge.trade.address.utils;

import android.content.Context;

import com.baidu.crm.utils.log.LogUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduMapLocation {

    public LocationClient locationClient;
    public LocationListener locationListener;

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void startLocation(Context context) {
        try {
            locationClient = new LocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (locationClient == null) {
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                LogUtil.debug("--BaiduMapLocation--onReceiveLocation---");
                locationClient.stop();
                if (locationListener != null) {
                    locationListener.onReceiveLocation(bdLocation);
                }
            }
        });
        locationClient.start();
    }

    public interface LocationListener {
        void onReceiveLocation(BDLocation bdLocation);
    }

}
