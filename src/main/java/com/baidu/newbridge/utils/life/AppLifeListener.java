package com.baidu.newbridge.utils.life;

/**
 * Told by AppLifeManger when the app as a whole goes to the foreground or the background.
 */
public interface AppLifeListener {
    void onAppForeground();

    void onAppBackground();
}
