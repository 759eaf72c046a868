/*
 * Exposes a script API that records speech through the runtime's voice recognizer and returns the
 * recognized text. recognizeVoice checks that the host is an agent and not in the background. It
 * then either asks for the RECORD_AUDIO permission or starts recognition directly, and both routes
 * end in beginRecognition. The call itself returns ok at once, and the outcome reaches the script
 * later through invokeCallback on cb. A shared isRecognizing flag lets only one recognition run at
 * a time across all instances.
 */
package com.baidu.swan.apps.llm.api

import android.Manifest
import android.app.Activity
import com.baidu.swan.apps.api.base.ISwanApiContext
import com.baidu.swan.apps.api.base.SwanBaseApi
import com.baidu.swan.apps.api.result.SwanApiResult
import com.baidu.swan.apps.camera.SwanAppCameraManager
import com.baidu.swan.apps.ioc.SwanAppRuntime
import com.baidu.swan.apps.permission.RequestPermissionHelper
import com.baidu.swan.apps.permission.RequestPermissionListener
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.runtime.SwanApp
import com.baidu.swan.apps.util.SwanAppJSONUtils
import com.baidu.swan.apps.util.SwanAppUtils
import com.baidu.swan.apt.common.api.annotations.BindApi
import org.json.JSONObject

/**
 * 智能体 开始语音识别接口
 */
class StartVoiceRecognitionApi(swanApiContext: ISwanApiContext) : SwanBaseApi(swanApiContext) {
    /**
     * 错误码与错误信息
     */
    private val errorMessages = mapOf(
        1003 to "麦克风权限未打开",
        1004 to "网络断开",
        1005 to "用户取消",
        1006 to "未识别到清晰语音",
        1007 to "收音中断"
    )

    @BindApi
    fun recognizeVoice(params: String): SwanApiResult {
        logInfo("StartVoiceRecognitionApi", false)
        return handleParse(params, true, true, true, object : CommonApiHandler {
            override fun handle(
                tempSwanApp: SwanApp,
                tempSwanActivity: Activity,
                paramsJo: JSONObject,
                cb: String
            ): SwanApiResult {
                // Returns 1001 synchronously, without touching permissions, when not running as an
                // agent.
                if (!SwanAppUtils.isAgent()) {
                    return SwanApiResult(1001,"当前运行环境不是智能体")
                }
                val container = Swan.get().getFrameContainer()
                // 当前不在前台
                if (container != null && container.isBackground()) {
                    return SwanApiResult(1002,"智能体不在前台")
                }

                // 查询麦克风使用权限
                if (!SwanAppCameraManager.getInstance().hasRecordAudioPermission(getContext())) {
                    requestRecordPermission(tempSwanActivity, cb)
                } else {
                    beginRecognition(tempSwanActivity, cb)
                }
                // 异步操作直接返回success
                return SwanApiResult.ok()
            }
        })
    }

    /**
     * 弹出权限确认弹窗
     */
    private fun requestRecordPermission(activity :Activity,cb: String) {
        val permissionListener = object : RequestPermissionListener {
            // Recognition starts only after the user grants the permission; a denial reports 1003
            // on cb and never starts it.
            override fun onGranted(msg: String) {
                beginRecognition(activity, cb)
            }

            override fun onDenied(errCode: Int, msg: String) {
                invokeCallback(cb, SwanApiResult(1003, "麦克风权限未打开"))
            }
        }

        // 7203为录音权限的请求码
        RequestPermissionHelper.requestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO),
            7203,
            getContext(),
            permissionListener
        )
    }

    /**
     * 开始语音识别
     */
    private fun beginRecognition(activity: Activity, cb: String) {
        // Guards against overlapping sessions: a second call while one runs gets 1010 and does not
        // start the recognizer.
        if (isRecognizing) {
            invokeCallback(cb, SwanApiResult(1010, "上一次还没结束"))
            return
        }
        isRecognizing = true
        // Both branches of onSuccess clear the flag through resetRecognizing, which lets the next
        // call start.
        SwanAppRuntime.provideStartVoiceRecognition().startRecognition(activity, object : IVoiceRecognitionResultCallback {
            override fun onSuccess(result: String?) {
                // 错误处理
                if (result.isNullOrEmpty()) {
                    invokeCallback(cb, SwanApiResult(1006, "未识别到清晰语音"))
                    resetRecognizing()
                    return
                }

                // The success payload carries code 0 with the text under "text", e.g.
                // {"text":"hello"}.
                val jsonObj = SwanAppJSONUtils.setValue(JSONObject(), "text", result)
                invokeCallback(cb, SwanApiResult(0, jsonObj))
                resetRecognizing()
            }
        })
    }

    override fun getModule(): String = "LLM"

    override fun getName(): String = "StartVoiceRecognitionApi"

    /**
     * Called by the recognizer supplied through SwanAppRuntime; a null or empty string is read as
     * nothing recognized.
     */
    interface IVoiceRecognitionResultCallback {
        fun onSuccess(result: String?)
    }

    companion object {
        @Volatile
        private var isRecognizing = false

        /**
         * Public, so the flag can also be cleared from outside this class.
         */
        fun resetRecognizing() {
            isRecognizing = false
        }
    }
}
