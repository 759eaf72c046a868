package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * 小程序打开外部APP配置
 */
public interface ISwanOpenAppConfig {
    /**
     * @return 是否允许跳转外部APP
     */
    boolean allowOpenApp();

    /**
     * 跳转至外部APP前是否需要弹窗确认
     *
     * @return 是否需要弹窗确认
     */
    boolean isConfirmRequired();

    /**
     * 尝试打开外部APP
     *
     * @param context 上下文
     */
    boolean tryOpenApp(Context context, Intent intent, String appId, String url, String eventCategory);

}
