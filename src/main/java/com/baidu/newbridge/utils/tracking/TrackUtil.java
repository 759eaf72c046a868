/*
 * Offers two event reporting paths. The trackSensors methods turn an optional parameter map into a
 * JSON properties object with a button_name entry, then send it through the Sensors Analytics SDK
 * under the page name. The trackEvent methods hand the page id, event key and optional map to
 * TrackingApi, calling sendTrackEvent when the map has entries and trackEvent otherwise. The
 * single key/value variants wrap their pair with createParamMap.
 */
package com.baidu.newbridge.utils.tracking;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点上报工具类
 */
public class TrackUtil {

    public static Map<Object, Object> createParamMap(String key, String value) {
        Map<Object, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * 神策简单数据上传
     *
     * @param pageName
     * @param event
     */
    public static void trackSensorsEvent(String pageName, String event) {
        trackSensorsEventWithMap(pageName, event, null);
    }


    /**
     * 神策单个参数上传
     *
     * @param pageName
     * @param event
     * @param key
     * @param value
     */
    public static void trackSensorsEventWithParam(String pageName, String event, String key, String value) {
        trackSensorsEventWithMap(pageName, event, createParamMap(key, value));
    }

    /**
     * 神策数据上传
     *
     * @param pageName
     * @param button
     * @param mapParam
     */
    public static void trackSensorsEventWithMap(String pageName, String button, Map<Object, Object> mapParam) {
        try {
            JSONObject properties = new JSONObject();
            if (!ListUtil.isMapEmpty(mapParam)) {
                for (Map.Entry<Object, Object> entry : mapParam.entrySet()) {
                    // Keys are cast to String, so a map with other key types fails here with an
                    // exception the JSONException catch does not handle.
                    properties.put((String) entry.getKey(), entry.getValue());
                }
            }
            // Written after the map entries, so it replaces any button_name key the caller passed.
            properties.put("button_name", button);
            SensorsDataAPI.sharedInstance().track(pageName, properties);
            LogUtil.debug("--pageId=" + pageName + "----event=" + button + "----mapParam=" + GsonHelper.toJson(mapParam));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 简单上传，没有自定义参数即可
     *
     * @param pageId
     * @param eventKey
     */
    public static void trackEvent(String pageId, String eventKey) {
        trackEventWithMap(pageId, eventKey, null);
    }


    public static void trackEventWithParam(String pageId, String eventKey, String key, String value) {
        trackEventWithMap(pageId, eventKey, createParamMap(key, value));
    }

    public static void trackEventWithMap(String pageId, String eventKey, Map<Object, Object> param) {
        try {
            if (!ListUtil.isMapEmpty(param)) {
                TrackingApi.sendTrackEvent(pageId, eventKey, param);
            } else {
                TrackingApi.trackEvent(pageId, eventKey);
            }
        } catch (Throwable e) {
            // Any failure while building or starting the request is printed and swallowed, so
            // tracking never throws to the caller.
            e.printStackTrace();
        }
    }
}
