package com.baidu.newbridge.application;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * SensorsData analytics: started with the SDKs, events go to the configured server.
 */
public class SensorSdkUtils {
    public static final String SERVER_URL = "YOUR_SENSORS_SERVER_URL";

    public static void init(Context context) {
        SensorsDataAPI.startWithConfigOptions(context, new SAConfigOptions(SERVER_URL));
    }

    /**
     * Reports the app's first start (the SDK counts an install once per device).
     */
    public static void trackAppInstall2() {
        SensorsDataAPI.sharedInstance().trackAppInstall();
    }
}
