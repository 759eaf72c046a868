/*
 * Declares the hook that starts voice recognition on an activity and reports the outcome through
 * the callback's single onSuccess method.
 */
package com.baidu.swan.apps.ioc.interfaces

import android.app.Activity
import com.baidu.swan.apps.llm.api.StartVoiceRecognitionApi

interface IStartVoiceRecognition {
    /**
     * 开始语音识别
     * @param activity 当前Activity
     * @param callback 识别结果回调
     */
    fun startRecognition(
        activity: Activity,
        callback: StartVoiceRecognitionApi.IVoiceRecognitionResultCallback
    )
}
