/*
 * Uploads logs for a Context and reports the Boolean outcome through a TypedCallback.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface ISwanAppLogManager {
    void uploadLogs(Context context, TypedCallback<Boolean> typedCallback);
}
