package com.baidu.newbridge.main.im.loop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * Repeats a LoaderTask. Each result is passed on to the task, and the next round is then scheduled
 * interval milliseconds later.
 */
public class RoundLoad implements LoadNextStepCallback {

    public long lastTime;
    public boolean needLogin;
    public int interval;
    public LoaderCallback callback;
    public LoaderTask loaderTask;
    public Context context;

    /**
     * Starts the next round when message 0 comes due. Skips the round when login is needed and
     * either a dialog is showing or the login is not valid. Nothing here schedules another round.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (loaderTask == null) {
                return;
            }
            if (needLogin) {
                if ((context instanceof BaseFragActivity) && ((BaseFragActivity) context).isDialogShowing()) {
                    return;
                }
                if (!AccountUtils.getInstance().isLoginValid()) {
                    return;
                }
            }
            // If the previous run is still active, start does nothing.
            loaderTask.start();
            lastTime = interval;
        }
    };

    /**
     * Forwards every event to callback, checking it for null on each call. Progress events are not
     * forwarded.
     */
    public LoaderCallback relayCallback = new LoaderCallback() {
        @Override
        public void onStart() {
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onComplete(Object obj) {
            if (callback != null) {
                callback.onComplete(obj);
            }
        }

        @Override
        public void onSuccess(Object obj) {
            if (callback != null) {
                callback.onSuccess(obj);
            }
        }
    };

    @Override
    public void onResult(boolean success, Object obj) {
        if (loaderTask == null) {
            return;
        }
        loaderTask.onResult(success, obj);
        scheduleNext();
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (loaderTask == null) {
            return;
        }
        loaderTask.onLoadingChanged(loading);
    }

    @Override
    public void onProgress(long current, long total, float progress) {

    }

    public final void scheduleNext() {
        long time = interval;
        scheduleDelayed(time);
    }

    /**
     * Removing pending message 0 keeps at most one round queued. For example, an interval of 5000
     * sends the next message 5 s after a result. handler must be set before this is called.
     */
    public final void scheduleDelayed(long delayMillis) {
        handler.removeMessages(0);
        long current = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(0, delayMillis);
        LogUtil.debug("---------time=" + delayMillis);
    }

    public static boolean isNeedLogin(RoundLoad load) {
        return load.needLogin;
    }

    public static int getInterval(RoundLoad load) {
        return load.interval;
    }

    public static LoaderCallback getCallback(RoundLoad load) {
        return load.callback;
    }

    public static LoaderTask getLoaderTask(RoundLoad load) {
        return load.loaderTask;
    }

    public static void setLastTime(RoundLoad load, long lastTime) {
        load.lastTime = lastTime;
    }
}
