/*
 * Sends add and delete requests for pinned app keys to the server and fetches the pinned list,
 * turning it into SwanToppingItemData objects. Each public method gets its URL from
 * ToppingServerUrlConfig, passes it through the runtime's common-param processing, adds a fresh
 * cookie manager and runs the request asynchronously. Add and delete pass a null callback, so
 * their outcome is never reported. Fetch reports through its callback: parseResponse checks errno
 * and extracts "data", then onSuccess takes "list" and hands it to parseItems. Apart from the
 * debug flag, the object holds no state between calls.
 */
package com.baidu.swan.apps.api.module.topping

import android.text.TextUtils
import android.util.Log
import com.baidu.searchbox.http.callback.ResponseCallback
import com.baidu.swan.apps.SwanAppLibConfig
import com.baidu.swan.apps.ioc.SwanAppRuntime
import com.baidu.swan.apps.network.NetworkDef
import com.baidu.swan.apps.toppingdata.SwanToppingItemData
import com.baidu.swan.apps.util.SwanAppJSONUtils
import com.baidu.swan.network.manager.SwanHttpManager
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

object ToppingServerDataManager {

    /**
     * When true, the raw list response body is written to the debug log.
     */
    private val DEBUG = SwanAppLibConfig.DEBUG

    /**
     * Key order matters, because each key's time is timeBase plus its index in the list.
     */
    public fun addTopping(appKeys: List<String>, timeBase: Long) {
        val url: String = SwanAppRuntime.provideCommonParam().processUrl(ToppingServerUrlConfig.addUrl())
        val cookieManager = SwanAppRuntime.provideCookie().createCookieManager()
        SwanHttpManager.getDefault().postRequest().cookieManager(cookieManager).url(url)
                .requestBody(buildAddBody(appKeys, timeBase)).build().executeAsync(null)
    }

    /**
     * Example: keys ["a","b"] with timeBase 100 give
     * {"items":[{"appkey":"a","time":100},{"appkey":"b","time":101}]}, and an empty list gives an
     * empty items array.
     */
    private fun buildAddBody(appKeys: List<String>, timeBase: Long): RequestBody {
        val items = JSONArray()
        // Each following key gets a time one greater than the one before it
        appKeys.forEachIndexed { index, appKey ->
            val json = JSONObject()
            SwanAppJSONUtils.setValue(json, "appkey", appKey)
            SwanAppJSONUtils.setValue(json, "time", timeBase + index)
            items.put(json)
        }
        val jsonObj = JSONObject()
        SwanAppJSONUtils.setValue(jsonObj, "items", items)
        return RequestBody.create(NetworkDef.ContentType.JSON, jsonObj.toString())
    }

    /**
     * Example: keys ["a","b"] give {"appkeys":["a","b"]}, with no time values, unlike the add
     * body.
     */
    private fun buildDeleteBody(appKeys: List<String>): RequestBody {
        val items = JSONArray()
        appKeys.forEach { appKey ->
            items.put(appKey)
        }
        val jsonObj = JSONObject()
        SwanAppJSONUtils.setValue(jsonObj, "appkeys", items)
        return RequestBody.create(NetworkDef.ContentType.JSON, jsonObj.toString())
    }

    /**
     * Like addTopping, this sends the request and discards the reply, so callers never learn
     * whether the delete succeeded.
     */
    public fun deleteTopping(appKeys: List<String>) {
        val url: String = SwanAppRuntime.provideCommonParam().processUrl(ToppingServerUrlConfig.deleteUrl())
        val cookieManager = SwanAppRuntime.provideCookie().createCookieManager()
        SwanHttpManager.getDefault().postRequest().cookieManager(cookieManager).url(url)
                .requestBody(buildDeleteBody(appKeys)).build().executeAsync(null)
    }

    /**
     * The callback gets null when the response or body is missing, when errno is not 0, when the
     * request fails, or when onSuccess receives a null result. Otherwise it gets the parsed list,
     * which may be empty.
     */
    public fun fetchToppingDataFromServer(callback: (List<SwanToppingItemData>?) -> Unit) {
        val url = SwanAppRuntime.provideCommonParam().processUrl(ToppingServerUrlConfig.listUrl())
        val cookieManager = SwanAppRuntime.provideCookie().createCookieManager()
        SwanHttpManager.getDefault().getRequest().cookieManager(cookieManager).url(url).build().executeAsync(
                object : ResponseCallback<JSONObject?>() {
                    override fun onSuccess(result: JSONObject?, statusCode: Int) {
                        if (result == null) {
                            callback.invoke(null)
                            return
                        }
                        val list = result.optJSONArray("list")
                        // A missing "list" becomes an empty array, so the callback receives an
                        // empty list rather than null.
                        callback.invoke(parseItems(list ?: JSONArray()))
                    }

                    override fun parseResponse(response: Response?, statusCode: Int): JSONObject? {
                        val str: String = response?.body?.string() ?: return null
                        if (DEBUG) {
                            Log.d("ToppingServerDataManager", "fetchToppingDataFromServer:$str")
                        }
                        val jsonObject = SwanAppJSONUtils.parseString(str)
                        // A body without errno defaults to -1 and is treated as an error, just
                        // like a non-zero code.
                        val errNo: Int = jsonObject.optInt("errno", -1)
                        if (errNo != 0) {
                            return null
                        }
                        return jsonObject.optJSONObject("data")
                    }

                    override fun onFail(e: Exception?) {
                        callback.invoke(null)
                    }
                })
    }

    /**
     * Returns null only for null input. An entry is skipped when it is not an object, has no
     * "meta" object, has an empty appkey, or has no frame_type.
     */
    private fun parseItems(items: JSONArray?): List<SwanToppingItemData>? {
        if (items == null) {
            return null
        }
        val list = ArrayList<SwanToppingItemData>()
        val count = items.length()
        for (i in 0 until count) {
            val itemData: JSONObject? = items.optJSONObject(i)
            val data = itemData?.optJSONObject("meta")
            if (itemData == null || data == null) {
                continue
            }
            val toppingItem = SwanToppingItemData()
            toppingItem.setAppKey(itemData.optString("appkey"))
            toppingItem.setTime(itemData.optLong("time"))
            toppingItem.setAppName(data.optString("app_name"))
            toppingItem.setAppIcon(data.optString("app_icon"))
            toppingItem.setPayProtected(data.optInt("pay_protected"))
            // The -1 default marks a missing frame_type, so the check below drops that entry.
            toppingItem.setFrameType(data.optInt("frame_type", -1))
            if (TextUtils.isEmpty(toppingItem.getAppKey()) || toppingItem.getFrameType() == -1) {
                continue
            }
            // Release time and enter command are copied only when live_status is exactly 1 and a
            // live_meta object is present; otherwise they are left unset.
            val live_status: Int = SwanAppJSONUtils.getInt(itemData, "live_status", 0)
            val liveMeta: JSONObject? = itemData.optJSONObject("live_meta")
            if (liveMeta != null && 1 == live_status) {
                toppingItem.setReleaseTime(liveMeta.optLong("release_time"))
                toppingItem.setCmdEnter(liveMeta.optString("cmd_enter"))
            }
            // The index comes from the number of items already kept, so the first kept item gets
            // 1000 and the second 2000, and skipped entries leave no gaps.
            toppingItem.setSortIndex((list.size + 1) * 1000)
            list.add(toppingItem)
        }
        return list
    }
}
