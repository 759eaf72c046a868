/*
 * Holds the static empty-message helper that LoadingBaseActivity delegates to.
 */
package com.baidu.newbridge.common;

public final class LoadingViewUtils {

    public static void showEmptyMessage(BaseLoadingView view, String msg, boolean resultNoNetwork) {
    }

}
