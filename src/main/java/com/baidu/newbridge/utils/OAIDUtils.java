/*
 * Returns the device CUID from the application context, or the placeholder "0000" if the lookup
 * throws.
 */
package com.baidu.newbridge.utils;

import com.baidu.android.common.util.DeviceId;
import com.baidu.newbridge.application.NewBridgeApplication;

public class OAIDUtils {

    public static String getCuid() {
        String cuid = "0000";
        try {
            cuid = DeviceId.getCUID(NewBridgeApplication.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cuid;
    }
}
