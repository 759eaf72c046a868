package com.baidu.crm.splash.utils;

/**
 * Result of loading a splash or popup image; both callbacks arrive on the main thread.
 */
public interface OnSplashResLoadListener {

    void onLoadSuccess(Object drawable);

    void onLoadFail();

    default void onLoadFailed() {
        onLoadFail();
    }
}
