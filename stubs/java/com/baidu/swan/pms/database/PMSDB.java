// Stand-in for the maker's closed package service: the database of the mini-program packages on the
// device, by app key (with its "_dev"/"_trial" suffix for those builds).
package com.baidu.swan.pms.database;

import com.baidu.swan.pms.model.PMSAppInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PMSDB {
    public static final PMSDB instance = new PMSDB();
    public final Map<String, PMSAppInfo> appInfos = new ConcurrentHashMap<>();

    public static PMSDB getInstance() {
        return instance;
    }

    public void updateAppInfo(PMSAppInfo info) {
        appInfos.put(info.appId, info);
    }

    /**
     * The package of appKey, null when none is on the device.
     */
    public PMSAppInfo queryAppInfo(String appKey) {
        return appKey == null ? null : appInfos.get(appKey);
    }
}
