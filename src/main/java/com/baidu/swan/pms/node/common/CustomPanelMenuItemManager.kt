/*
 * Stores a custom panel menu config pushed as JSON and looks up menu entries by button type.
 * updateConfig writes the version and the data array to PMS shared preferences. getMenuItemByType
 * re-reads and re-parses the stored array on every call, and getNodeVersion reports the stored
 * version.
 */
package com.baidu.swan.pms.node.common

import android.util.Pair
import com.baidu.swan.pms.PMSRuntime
import org.json.JSONArray
import org.json.JSONObject

/**
 * Custom Panel Menu Item Manager
 */
object CustomPanelMenuItemManager {

    private val TYPE_KEY = "type"
    private val NAME_KEY = "name"
    private val IMAGE_KEY = "image"

    /**
     * 根据具体的 button 的 type 取出配置的具体展现项.
     *
     * @param type button的类型
     * @return 配置命中对应 type 的具体展现项
     */
    fun getMenuItemByType(type: Int): Pair<String, String>? {
        val dataJson = PMSRuntime.get().getSharedPrefs().getString("custom_panel_menu_config", null)
        if (dataJson.isNullOrEmpty()) {
            return null
        }
        return try {
            val jsonArray = JSONArray(dataJson)
            val size = jsonArray.length()
            var i = 0
            while (i < size) {
                val jsonObject = jsonArray.optJSONObject(i)
                // Only the first object whose type matches is used: if its name or image is not a
                // string, the lookup returns null without trying later entries. An object with no
                // type reads as 0, so it matches type 0.
                if (jsonObject != null && type == jsonObject.optInt(TYPE_KEY)) {
                    val name = jsonObject.opt(NAME_KEY)
                    val image = jsonObject.opt(IMAGE_KEY)
                    return if (name is String && image is String) {
                        Pair(name, image)
                    } else null
                }
                i++
            }
            null
        } catch (exception: Exception) {
            null
        }

    }

    fun getNodeVersion(): String? {
        // Returns "0" until a config has been saved.
        return PMSRuntime.get().getSharedPrefs().getString("custom_panel_menu_node_version", "0")
    }

    fun updateConfig(config: JSONObject?) {
        if (config == null) {
            return
        }

        val version = config.optString("version")
        if (version.isNullOrEmpty()) {
            return
        }

        val data = config.optJSONArray("data") ?: return

        // Both keys are written only after the version and data checks above pass, so a partial
        // config changes nothing.
        PMSRuntime.get().getSharedPrefs().putString("custom_panel_menu_node_version", version)
        PMSRuntime.get().getSharedPrefs().putString("custom_panel_menu_config", data.toString())
    }
}
