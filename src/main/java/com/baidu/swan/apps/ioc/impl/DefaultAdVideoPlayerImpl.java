/*
 * Wraps the host's video player so that an ad component can play video. A call to create stores
 * the context and the converted parameters, builds the player and registers this object with
 * SwanAppPlayerManager. After that, the control methods act on the player. getPlayer builds the
 * underlying player lazily, and stop or onDestroy discard it, so a later start or getPlayer builds
 * a new one from the current playerParams. Player callbacks are forwarded to the single ad
 * listener. The active flag and wasPlaying let setActive pause the video on background and resume
 * it on foreground.
 */
package com.baidu.swan.apps.ioc.impl;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.pyramid.annotation.Service;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppVideoPlayer;
import com.baidu.swan.apps.media.SwanAppPlayerContext;
import com.baidu.swan.apps.media.SwanAppPlayerManager;
import com.baidu.swan.apps.media.video.VideoPlayerParams;
import com.baidu.swan.apps.model.view.base.SwanAppRectPosition;
import com.baidu.swan.game.ad.component.VideoParams;
import com.baidu.swan.game.ad.interfaces.IAdVideoPlayerListener;
import com.baidu.swan.game.ad.ioc.interfaces.IAdVideoPlayer;

@Service
public class DefaultAdVideoPlayerImpl implements IAdVideoPlayer, SwanAppPlayerContext {
    /**
     * The context passed to create, used whenever getPlayer has to build a player.
     */
    public Context context;
    /**
     * Null until getPlayer runs, and reset to null by stop and onDestroy.
     */
    public ISwanAppVideoPlayer videoPlayer;
    /**
     * Replaced by create and updateParams; a player built later is made from the latest value.
     */
    public VideoPlayerParams playerParams;
    public String playerId;

    /**
     * The single receiver of player callbacks. A null listener means events are dropped and errors
     * are reported as unhandled.
     */
    public IAdVideoPlayerListener listener;
    /**
     * Starts as true. While it is false, start() refuses to play.
     */
    public boolean active = true;
    /**
     * Records whether the video was playing at the moment setActive(false) ran, so that
     * reactivation can resume it.
     */
    public boolean wasPlaying;

    @Override
    public boolean isEnd() {
        return videoPlayer != null && videoPlayer.isEnd();
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        if (videoPlayer != null) {
            videoPlayer.setFullScreen(isFullScreen);
        }
    }

    @Override
    public void start() {
        // Builds a player if none exists, e.g. after stop(). It requires a source URL,
        // no current playback and the active flag.
        if (hasVideoUrl() && !isPlaying() && active) {
            getPlayer().start();
        }
    }

    /**
     * Reads from playerParams, so create or updateParams must have run first.
     */
    @Override
    public String getSlaveId() {
        return playerParams.slaveId;
    }

    @Override
    public void setMuted(boolean isMuted) {
        if (videoPlayer != null) {
            videoPlayer.setMuted(isMuted);
        }
    }

    @Override
    public void setContainer(FrameLayout videoContainer) {
        if (videoPlayer != null) {
            videoPlayer.setContainer(videoContainer);
        }
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    /**
     * Like getDuration, this goes through getPlayer, so calling it after stop builds a fresh
     * player rather than returning a stale value.
     */
    @Override
    public int getCurrentPosition() {
        return getPlayer().getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return getPlayer().getDuration();
    }

    @Override
    public boolean isFullScreen() {
        return videoPlayer != null && videoPlayer.isFullScreen();
    }

    @Override
    public boolean isPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    /**
     * The steps must run in this order. getPlayer reads the context and playerParams set just
     * above, and registerPlayer reads playerId. Because toPlayerParams always sets playerId to
     * "SwanAdPlayer", the registration always happens. The method returns this object for
     * chaining.
     */
    @Override
    public DefaultAdVideoPlayerImpl create(Context context, @NonNull VideoParams params) {
        this.context = context;
        playerParams = toPlayerParams(params);
        playerId = playerParams.playerId;
        getPlayer();
        registerPlayer();
        return this;
    }

    /**
     * The parameters are replaced even when no player exists, so the next lazily built player uses
     * them. A live player receives the new values directly.
     */
    @Override
    public void updateParams(VideoParams params) {
        playerParams = toPlayerParams(params);
        if (videoPlayer != null) {
            videoPlayer.updateParams(playerParams);
        }
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
    }

    @Override
    public String getComponentId() {
        return playerParams != null ? playerParams.componentId : "";
    }

    /**
     * When no player exists, only the flag is stored and wasPlaying is left as it was. For
     * example, deactivating during playback sets wasPlaying to true and pauses the player;
     * reactivating then calls start before onForeground. Calling start() while inactive does
     * nothing, so setActive(true) is what resumes playback.
     */
    @Override
    public void setActive(boolean active) {
        this.active = active;
        if (videoPlayer == null) {
            return;
        }
        if (active) {
            // Restart playback only if it was playing when deactivated
            if (wasPlaying) {
                getPlayer().start();
            }
            getPlayer().onForeground();
        } else {
            wasPlaying = getPlayer().isPlaying();
            getPlayer().pause();
            getPlayer().onBackground();
        }
    }

    @Override
    public void setListener(IAdVideoPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * This stops and drops the player like stop does, and also unregisters from
     * SwanAppPlayerManager, undoing the registration made in create.
     */
    @Override
    public void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer = null;
        }
        SwanAppPlayerManager.unregister(this);
    }

    /**
     * Without a source URL this returns at once. With one, getPlayer may build a player just so
     * that it can be paused.
     */
    @Override
    public void pause() {
        if (!hasVideoUrl()) {
            return;
        }
        getPlayer().pause();
    }

    /**
     * Registration is skipped for an empty player id, so an unregistered instance is never tracked
     * by the manager.
     */
    public final void registerPlayer() {
        if (!TextUtils.isEmpty(playerId)) {
            SwanAppPlayerManager.register(this);
        }
    }

    /**
     * Unlike onDestroy, this keeps the manager registration and the parameters, so a later start
     * can rebuild the player and play again.
     */
    @Override
    public void stop() {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer = null;
        }
    }

    @Override
    public Object getPlayerObject() {
        return this;
    }

    /**
     * Builds the player and wires its callbacks only when none exists, so each callback is
     * attached once per player instance. Every callback checks the listener when it fires, which
     * means a listener set after creation still receives events.
     */
    public ISwanAppVideoPlayer getPlayer() {
        if (videoPlayer == null) {
            videoPlayer = SwanAppRuntime.provideVideoPlayer().create(context, playerParams);
            videoPlayer.setOnCompletionListener(new ISwanAppVideoPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(ISwanAppVideoPlayer player) {
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            });

            // The return value reports whether the error was handled: it is the listener's answer,
            // or false when no listener is set.
            videoPlayer.setOnErrorListener(new ISwanAppVideoPlayer.OnErrorListener() {
                @Override
                public boolean onError(ISwanAppVideoPlayer player, int what, int extra) {
                    return listener != null && listener.onError();
                }
            });

            videoPlayer.setOnPreparedListener(new ISwanAppVideoPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(ISwanAppVideoPlayer player) {
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });

            videoPlayer.setOnResumeListener(new ISwanAppVideoPlayer.OnResumeListener() {
                @Override
                public void onResume(ISwanAppVideoPlayer player) {
                    if (listener != null) {
                        listener.onResume();
                    }
                }
            });

            videoPlayer.setOnStartListener(new ISwanAppVideoPlayer.OnStartListener() {
                @Override
                public void onStart(ISwanAppVideoPlayer player) {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });

            videoPlayer.setOnPauseListener(new ISwanAppVideoPlayer.OnPauseListener() {
                @Override
                public void onPause(ISwanAppVideoPlayer player) {
                    if (listener != null) {
                        listener.onPause();
                    }
                }
            });

            videoPlayer.setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            });
        }
        return videoPlayer;
    }

    /**
     * The id and component name are always "SwanAdPlayer", and the position is always the default
     * rectangle. Only the playback and display fields are copied from the ad parameters.
     */
    public VideoPlayerParams toPlayerParams(VideoParams params) {
        VideoPlayerParams vp = new VideoPlayerParams();
        vp.playerId = "SwanAdPlayer";
        vp.componentName = "SwanAdPlayer";
        vp.muted = params.muted;
        vp.autoPlay = params.autoPlay;
        vp.loop = params.loop;
        vp.showProgress = params.showProgress;
        vp.objectFit = params.objectFit;
        vp.src = params.src;
        vp.initialTime = params.initialTime;
        vp.poster = params.poster;
        vp.slaveId = params.slaveId;
        vp.position = SwanAppRectPosition.createDefault();
        vp.showCenterPlayBtn = params.showCenterPlayBtn;
        return vp;
    }

    /**
     * Returns false before create has run or when the source is empty. Both start and pause depend
     * on it.
     */
    public final boolean hasVideoUrl() {
        return playerParams != null && !TextUtils.isEmpty(playerParams.src);
    }
}
