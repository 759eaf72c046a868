/*
 * Runs one LoaderCallback at a time on a single background thread and delivers its outcome on the
 * main thread. start sets idle to false and queues the callback's onStart. The callback then
 * reports back through this object's LoadNextStepCallback methods, which post Handler messages.
 * The handler drops every message once idle is true, so cancel or a delivered result stops later
 * deliveries. Call setCallback before start; otherwise the queued runnable finds no callback and
 * idle stays false until cancel.
 */
package com.baidu.newbridge.main.im.loop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoaderTask implements LoadNextStepCallback {

    /**
     * Serialises start, onResult and cancel so their reads and writes of idle and of the message
     * queue do not interleave.
     */
    public final Object lock = new Object();
    /**
     * Single worker thread, so queued onStart calls run one after another; release shuts it down.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * True when no load is running; volatile because the worker thread, the main-thread handler
     * and other callers all read or write it.
     */
    public volatile boolean idle = true;
    public LoaderCallback callback;
    /**
     * Queued by start; runs the callback's onStart on the executor thread.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onStart();
            }
        }
    };

    public boolean isIdle() {
        return idle;
    }

    /**
     * What 0 and 1 end the load by setting idle and then call onComplete or onSuccess; what 2
     * forwards progress without changing idle.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after cancel, or after a result has already ended the
            // load.
            if (idle) {
                return;
            }
            switch (msg.what) {
                case 0:
                    idle = true;
                    if (callback != null) {
                        callback.onComplete(msg.obj);
                    }
                    break;
                case 1:
                    idle = true;
                    if (callback != null) {
                        callback.onSuccess(msg.obj);
                    }
                    break;
                case 2:
                    if (callback != null && msg.obj != null) {
                        // Progress messages carry the ProgressData built in onProgress.
                        ProgressData data = (ProgressData) msg.obj;
                        callback.onProgressChanged(data.current, data.total, data.progress);
                    }
                    break;
            }
        }
    };

    /**
     * Progress snapshot carried from the reporting thread to the handler in msg.obj.
     */
    public class ProgressData {
        public long total;
        public long current;
        public float progress;
    }

    public LoaderTask() {
        this(null);
    }

    public LoaderTask(Context context) {

    }

    @Override
    public void onProgress(long current, long total, float progress) {
        ProgressData data = new ProgressData();
        data.current = current;
        data.total = total;
        data.progress = progress;
        Message message = Message.obtain();
        message.obj = data;
        message.what = 2;
        handler.sendMessage(message);
    }

    @Override
    public void onResult(boolean success, Object obj) {
        synchronized (lock) {
            if (idle) {
                return;
            }
            Message message = Message.obtain();
            message.obj = obj;
            // For example, notifyResult(true, list) posts what 0, and the handler then calls
            // callback.onComplete(list).
            message.what = success ? 0 : 1;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onLoadingChanged(boolean idle) {
        this.idle = idle;
    }

    /**
     * After this the task cannot be restarted, because the shut-down executor accepts no new work.
     */
    public void release() {
        cancel();
        executor.shutdown();
        callback = null;
    }

    /**
     * Does not interrupt a load already running on the worker thread; onResult's idle check drops
     * that load's later results.
     */
    public void cancel() {
        synchronized (lock) {
            idle = true;
            if (callback != null) {
                callback.onCancel();
            }
            handler.removeMessages(0);
            handler.removeMessages(1);
        }
    }

    /**
     * callback must be non-null, because setNextStep is called on it; returns this for chaining.
     */
    public LoaderTask setCallback(LoaderCallback callback) {
        this.callback = callback;
        callback.setNextStep(this);
        return this;
    }

    /**
     * Starts only from idle, so a second start while a load runs returns without queueing
     * anything.
     */
    public void start() {
        synchronized (lock) {
            if (!idle) {
                return;
            }
            this.idle = false;
            executor.execute(loadRunnable);
        }
    }
}
