/*
 * VR video player contract. create returns another player of this interface, and initPlayer takes
 * parameters and a Context. Playback is then driven by start, pause, resume, stop, reset and
 * release, and isPlaying and isVrReady expose state.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

import com.baidu.swan.apps.media.vrvideo.VrVideoPlayerParams;

public interface ISwanAppVrVideoPlayer {

    ISwanAppVrVideoPlayer create();

    void initPlayer(VrVideoPlayerParams videoParams, Context context);

    void startPlayback(VrVideoPlayerParams videoParams, boolean manually);

    boolean isPlaying();

    void pause();

    void resume();

    void stop();

    void reset();

    void release();

    boolean isVrReady();
}
