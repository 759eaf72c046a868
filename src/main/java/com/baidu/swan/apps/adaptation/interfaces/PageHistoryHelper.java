/*
 * Final holder for a static helper that takes a page-history implementation, a page and its
 * parameters.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.model.SwanAppPageParam;

public final class PageHistoryHelper {

    public static void addPageHistory(ISwanAppPageHistory swanAppPageHistory, String page, SwanAppPageParam params) {
        // 空实现
    }
}
