// Stand-in for the maker's closed mini-program engine: the engine's default vr video player for
// hosts that give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppVrVideoPlayer;
import com.baidu.swan.apps.media.vrvideo.VrVideoPlayerParams;

public class DefaultSwanAppVrVideoPlayerImpl implements ISwanAppVrVideoPlayer {
    @Override
    public ISwanAppVrVideoPlayer create() {
        return null;
    }

    @Override
    public void initPlayer(VrVideoPlayerParams videoParams, Context context) {
    }

    @Override
    public void startPlayback(VrVideoPlayerParams videoParams, boolean manually) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isVrReady() {
        return false;
    }
}
