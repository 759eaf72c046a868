/*
 * Exposes configTextContextMenu, which lets the app set custom entries for the long-press text
 * menu. The call parses the common parameters and asks for the custom long-press menu scope. On
 * success it parses the "menus" array as text menus and, on the UI thread, passes the list to
 * TextContextMenuConfigCallback, which applies it to the current page's web view. The API returns
 * ok at once, and the real outcome reaches the caller's callback after authorisation.
 */
package com.baidu.swan.apps.api.module.ui.menu

import com.baidu.swan.apps.api.base.ISwanApiContext
import com.baidu.swan.apps.api.base.SwanBaseApi
import com.baidu.swan.apps.api.result.SwanApiResult
import com.baidu.swan.apps.runtime.config.SwanCustomMenuConfig
import com.baidu.swan.apps.setting.oauth.OAuthUtils
import com.baidu.swan.apps.setting.oauth.TaskResult
import com.baidu.swan.apps.util.SwanAppUtils
import com.baidu.swan.apt.common.api.annotations.BindApi

class CustomTextContextMenuApi(swanApiContext: ISwanApiContext) : SwanBaseApi(swanApiContext) {

    override fun getModule(): String {
        return "Menu"
    }

    override fun getName(): String {
        return "CustomTextContextMenuApi"
    }

    @BindApi
    fun configTextContextMenu(params: String?): SwanApiResult {
        logInfo(
            "#configTextContextMenu",
            false
        )
        return configMenuWithCallback(
            params,
            TextContextMenuConfigCallback //oneliner composed callback
        )
    }

    private fun configMenuWithCallback(
        params: String?,
        callback: (List<SwanCustomMenuConfig>) -> Unit
    ): SwanApiResult {
        // The lambda returns ok while authorisation is still pending; failure and success both
        // reach the caller later through cb.
        return handleParseCommonParam(
            params,
            true,
            true,
            true
        ) { swanApp, activity, paramsJo, cb ->
            swanApp.getSetting()
                .checkOrAuthorize(
                    activity,
                    "scope_custom_long_press_menu"
                ) { result ->
                    if (!OAuthUtils.isResultOk(result)) {
                        // A denied or failed authorisation sends its own error code and the
                        // matching message to cb, and the menus are not applied.
                        val errorCode = result.getErrorCode()
                        val errorMessage = OAuthUtils.getErrorMessage(errorCode)
                        invokeCallback(
                            cb,
                            SwanApiResult(
                                errorCode,
                                errorMessage
                            )
                        )
                        return@checkOrAuthorize
                    }

                    val menuConfigList: List<SwanCustomMenuConfig>? =
                        SwanCustomMenuConfig.parseMenus(
                            paramsJo.optJSONArray("menus"),
                            SwanCustomMenuConfig.MenuType.TYPE_TEXT
                        )

                    SwanAppUtils.runOnUiThread(Runnable {
                        (menuConfigList ?: ArrayList<SwanCustomMenuConfig>())
                            .let {
                            callback(it)
                        }
                        invokeCallback(
                            cb,
                            SwanApiResult.ok()
                        )
                    })
                }
            SwanApiResult.ok()
        }
    }

}
