// Stand-in for the maker's closed mini-program engine: the engine's default bg music player for
// hosts that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBgMusicPlayer;

public class DefaultSwanAppBgMusicPlayer implements ISwanAppBgMusicPlayer {
    public static final DefaultSwanAppBgMusicPlayer instance = new DefaultSwanAppBgMusicPlayer();

    public static DefaultSwanAppBgMusicPlayer getInstance() {
        return instance;
    }
}
