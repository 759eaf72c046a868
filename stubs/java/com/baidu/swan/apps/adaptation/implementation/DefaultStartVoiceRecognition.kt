// Stand-in for the maker's closed mini-program engine: the engine's default voice recognizer, the
// device's speech service: a recognition listens until the user says something (hear, which the
// device runner's voice command or a test calls) and answers with what was said.
package com.baidu.swan.apps.adaptation.implementation

import android.app.Activity
import com.baidu.swan.apps.ioc.interfaces.IStartVoiceRecognition
import com.baidu.swan.apps.llm.api.StartVoiceRecognitionApi

class DefaultStartVoiceRecognition : IStartVoiceRecognition {
    override fun startRecognition(
        activity: Activity,
        callback: StartVoiceRecognitionApi.IVoiceRecognitionResultCallback
    ) {
        listening = callback
    }

    companion object {
        /** The recognition waiting for speech, null when none listens. */
        @Volatile
        @JvmField
        var listening: StartVoiceRecognitionApi.IVoiceRecognitionResultCallback? = null

        /** The user says text; false when no recognition listens. */
        @JvmStatic
        fun hear(text: String?): Boolean {
            val callback = listening ?: return false
            listening = null
            callback.onSuccess(text)
            return true
        }
    }
}
