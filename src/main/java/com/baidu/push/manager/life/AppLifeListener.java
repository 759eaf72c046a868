package com.baidu.push.manager.life;

/**
 * Told by AppLifeManger when the app as a whole comes to the foreground or leaves it.
 */
public interface AppLifeListener {
    void onForeground();

    void onBackground();
}
