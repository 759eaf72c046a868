// Stand-in for the maker's closed mini-program engine: the engine's default voice recognizer for
// hosts that give none: it recognizes nothing and answers so at once.
package com.baidu.swan.apps.adaptation.implementation

import android.app.Activity
import com.baidu.swan.apps.ioc.interfaces.IStartVoiceRecognition
import com.baidu.swan.apps.llm.api.StartVoiceRecognitionApi

class DefaultStartVoiceRecognition : IStartVoiceRecognition {
    override fun startRecognition(
        activity: Activity,
        callback: StartVoiceRecognitionApi.IVoiceRecognitionResultCallback
    ) {
        callback.onSuccess(null)
    }
}
