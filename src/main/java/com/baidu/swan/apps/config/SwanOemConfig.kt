/*
 * Reads OEM feature switches once, when the object is first accessed, from the runtime config
 * group "OEMConfig" and keeps them as read-only flags. Each switch is fetched through
 * isOemSwitchOn, and logConfig prints the resulting flags only when DEBUG is set.
 */
package com.baidu.swan.apps.config

import android.util.Log
import com.baidu.swan.apps.SwanAppLibConfig
import com.baidu.swan.apps.ioc.SwanAppRuntime

object SwanOemConfig {
    val DEBUG: Boolean = SwanAppLibConfig.DEBUG

    val isT7Preset: Boolean
    val isDependOnT7: Boolean

    val isMarioRemote: Boolean
    val isUseOemPrivacyAgreement: Boolean
    val isNightModeMenuDisabled: Boolean

    init {
        // isT7Preset is true only when neither the T7BLINK nor the GOOGLEMARKET switch is on, and
        // isDependOnT7 is always its negation.
        isT7Preset = !isOemSwitchOn("OEM_SWITCH_T7BLINK") && !isOemSwitchOn("OEM_SWITCH_GOOGLEMARKET")
        isDependOnT7 = !isT7Preset

        isMarioRemote = isOemSwitchOn("OEM_SWITCH_MARIOBLINK")
        isUseOemPrivacyAgreement = "".isNotBlank()
        isNightModeMenuDisabled = isOemSwitchOn("OEM_SWITCH_DELETE_NIGHT")
    }

    /**
     * A switch counts as on only when the stored value equals exactly 1; any other value counts as
     * off.
     */
    fun isOemSwitchOn(key: String): Boolean {
        return SwanAppRuntime.getConfigRuntime().getConfigValue("OEMConfig", key) == 1
    }

    fun logConfig() {
        if (DEBUG) {
            Log.d("SwanOemConfig", "========SwanOemConfig========")
            Log.d("SwanOemConfig", "isT7Preset:$isT7Preset")
            Log.d("SwanOemConfig", "isDependOnT7:$isDependOnT7")
            Log.d("SwanOemConfig", "isMarioRemote:$isMarioRemote")
            Log.d("SwanOemConfig", "isUseOemPrivacyAgreement:$isUseOemPrivacyAgreement")
            Log.d("SwanOemConfig", "isNightModeMenuDisabled:$isNightModeMenuDisabled")
            Log.d("SwanOemConfig", "IS_BROWSER_MODE_ENABLED:false")
            Log.d("SwanOemConfig", "IS_CARD_NEED_CONFIRM_PERMISSION:false")
            Log.d("SwanOemConfig", "================")
        }
    }
}
