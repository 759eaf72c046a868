/*
 * Records visited pages: recordPage takes a path, its parameters and a Context, while pushPage
 * omits the Context.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

import com.baidu.swan.apps.model.SwanAppPageParam;

public interface ISwanAppPageHistory {
    void recordPage(String path, SwanAppPageParam params, Context context);

    void pushPage(String page, SwanAppPageParam param);
}
