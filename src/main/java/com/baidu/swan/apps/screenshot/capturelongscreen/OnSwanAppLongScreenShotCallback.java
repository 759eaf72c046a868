package com.baidu.swan.apps.screenshot.capturelongscreen;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.api.result.SwanApiResult;

/**
 * 截图回调
 */
public interface OnSwanAppLongScreenShotCallback {
    /**
     * 成功截图
     *
     * @param bitmap 截图
     */
    void onCaptured(@NonNull Bitmap bitmap);

    /**
     * 失败截图
     *
     * @param error 失败结果
     */
    void onFailed(@NonNull SwanApiResult error);
}
