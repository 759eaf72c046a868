/*
 * Exposes openBusinessCard, which shows the business-card dialog for the running agent app. It
 * checks, in turn, that an app, an activity and the agent runtime are present, that the frame
 * container is not in the background, and that the dialog is not already showing. A failed check
 * returns 1001, 1002 or 1003; otherwise the dialog is filled and shown.
 */
package com.baidu.swan.apps.api.module.ui.menu

import android.app.Activity
import com.baidu.swan.apps.R
import com.baidu.swan.apps.api.base.ISwanApiContext
import com.baidu.swan.apps.api.base.SwanBaseApi
import com.baidu.swan.apps.api.result.SwanApiResult
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.util.SwanAppUtils
import com.baidu.swan.apt.common.api.annotations.BindApi

class OpenBusinessCardApi(swanApiContext: ISwanApiContext) : SwanBaseApi(swanApiContext) {

    override fun getModule(): String {
        return "Menu"
    }

    override fun getName(): String {
        return "OpenBusinessCardApi"
    }

    /**
     * Created on first open and reused for later opens while the activity stays the same; it is
     * created again when the current activity changes.
     */
    private var businessCardDialog: BusinessCardDialog? = null

    @BindApi
    fun openBusinessCard(): SwanApiResult {
        val mainActivity = Swan.get()?.getActivity()
        if (Swan.get().getApp() == null
                || mainActivity == null || !SwanAppUtils.isAgentRuntime()) {
            return SwanApiResult(
                1001,
                "当前运行环境不是智能体"
            )
        }

        val container = Swan.get().getFrameContainer()
        // A null container does not count as background, so the call goes on.
        if (container != null && container.isBackground()) {
            return SwanApiResult(
                1002,
                "智能体不在前台"
            )
        }

        if (businessCardDialog?.isShowing == true) {
            return SwanApiResult(
                1003,
                "openBusinessCard fail"
            )
        }

        showBusinessCard(mainActivity)
        return SwanApiResult.ok()
    }

    private fun showBusinessCard(mainActivity: Activity) {
        // Comparing the owner activity by identity builds a new dialog whenever the current
        // activity has changed, so the dialog is not tied to an earlier activity.
        if (businessCardDialog == null || businessCardDialog?.ownerActivity !== mainActivity) {
            businessCardDialog = BusinessCardDialog(
                mainActivity,
                R.style.ainative_business_card_dialog
            ).apply { setOwnerActivity(mainActivity) }
        }
        businessCardDialog?.updateCardInfo()
        businessCardDialog?.show()
    }
}
