/*
 * Measures how long the user stays on the launch page and how long a video plays, and tells each
 * feature collector when its configured threshold is reached. The singleton wraps every collector
 * in a CollectorModel when it is built, and owns a Handler on its own HandlerThread that polls
 * once per second. startCollectors registers a fragment callback and then asks each model to
 * update. That callback restarts polling when the fragment resumes and drops pending polls when it
 * pauses. startTimerHandler starts a fresh FeatureModel only when the current page is the launch
 * page. Polling stops, and the callback is removed through the static instance, once no collector
 * is still waiting.
 */
package com.baidu.swan.apps.feature;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.pyramid.annotation.component.ListHolder;
import com.baidu.swan.api.interfaces.ISwanFeatureCollector;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.lifecycle.DefaultSwanAppFragmentCallback;
import com.baidu.swan.apps.embed.page.ISwanPageManager;
import com.baidu.swan.apps.feature.model.CollectorModel;
import com.baidu.swan.apps.feature.model.FeatureModel;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.apps.performance.HybridUbcFlow;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 特征收集器，单例
 */
public class SwanFeatureCollectorManager {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    private static final String TAG = "SwanFeatureCollectorManager";

    /**
     * volatile lets getInstance use double-checked locking, so other threads never see a
     * half-built manager.
     */
    public static volatile SwanFeatureCollectorManager instance;

    /**
     * Stays null when the collector holder or its list is null; every method that uses it checks
     * for null first.
     */
    public final List<CollectorModel> collectorModels;

    /**
     * Created in the constructor, so messages are handled on the "timerHandler" thread's looper
     * and never on the caller's thread.
     */
    public final TimerHandler timerHandler;

    public SwanAppBaseFragment fragment;

    public DefaultSwanAppFragmentCallback fragmentCallback;

    /**
     * The video length that video completion is divided by; it must be above zero or video polling
     * stops at once.
     */
    public int videoDuration;

    public SwanFeatureCollectorManager() {
        SwanFeatureCollectors collectors = new SwanFeatureCollectors();
        ListHolder<ISwanFeatureCollector> holder = collectors.collectorHolder;
        // Null collector entries are skipped, so a list of only nulls still produces an empty,
        // non-null model list.
        List<ISwanFeatureCollector> list = holder != null ? holder.getList() : null;
        if (list != null) {
            collectorModels = new ArrayList<>();
            for (ISwanFeatureCollector collector : list) {
                if (collector != null) {
                    collectorModels.add(new CollectorModel(collector));
                }
            }
        } else {
            collectorModels = null;
        }

        // The thread must be started before getLooper is called; getLooper blocks until the looper
        // exists.
        HandlerThread timerHandlerThread = new HandlerThread("timerHandler");
        timerHandlerThread.start();
        Looper looper = timerHandlerThread.getLooper();
        timerHandler = new TimerHandler(looper);
    }

    public static SwanFeatureCollectorManager getInstance() {
        if (instance == null) {
            synchronized (SwanFeatureCollectorManager.class) {
                if (instance == null) {
                    instance = new SwanFeatureCollectorManager();
                }
            }
        }
        return instance;
    }

    /**
     * The method is static and synchronized because both the handler thread and
     * registerFragmentCallback call it. It detaches the callback only when both references are
     * set, and always clears both.
     */
    public static synchronized void unregisterFragmentCallback() {
        if (instance != null) {
            if (instance.fragment != null && instance.fragmentCallback != null) {
                instance.fragment.removeFragmentCallback(instance.fragmentCallback);
            }
            instance.fragmentCallback = null;
            instance.fragment = null;
        }
    }

    /**
     * 添加 fragment 的回调，当fragment resume 时，重新触发更新页面停留时长的逻辑；当前fragment pause 的时候，移除一切timer
     */
    public final void registerFragmentCallback() {
        // Pausing removes both poll messages, so no thresholds are checked while the page is
        // hidden. Resuming starts over with a new FeatureModel.
        DefaultSwanAppFragmentCallback callback = new DefaultSwanAppFragmentCallback() {
            @Override
            public void onFragmentResumed() {
                if (DEBUG) {
                    Log.d(TAG, "onFragmentResumed: initial featureModal");
                }
                startTimerHandler();
            }

            @Override
            public void onFragmentPaused() {
                if (timerHandler != null) {
                    timerHandler.removeMessages(TimerHandler.HANDLER_PAGE_DURATION_UPDATE);
                    timerHandler.removeMessages(TimerHandler.HANDLER_VIDEO_DURATION_UPDATE);
                }
            }
        };
        ISwanPageManager manager = SwanAppController.getInstance().getPageManager();
        if (manager != null) {
            SwanAppBaseFragment fragment = manager.getCurrentFragment();
            if (fragment != null) {
                // Any earlier callback is detached first, so at most one fragment holds this
                // manager's callback at a time.
                unregisterFragmentCallback();
                fragment.addFragmentCallback(callback);
                if (DEBUG) {
                    Log.d(TAG, "initManager: register callback end");
                }
                fragmentCallback = callback;
                this.fragment = fragment;
            }
        }
    }

    /**
     * @return 返回判断是否是当前Page页面的结果。
     */
    public boolean isCurrentPage() {
        // One leading slash is stripped from each path before they are compared, so "/pages/index"
        // and "pages/index" match. If either path is empty, the result is false.
        String pageParamPath = SwanAppPageParam.getPagePath(SwanAppUtils.getCurrentPageParam());
        String currentPagePath = Swan.get().getApp().getLaunchInfo().getPage();
        boolean isCurrentPagePath = false;
        if (!TextUtils.isEmpty(pageParamPath) && !TextUtils.isEmpty(currentPagePath)) {
            // 统一去除左斜杠进行比较
            if (pageParamPath.startsWith("/")) {
                pageParamPath = pageParamPath.substring(1);
            }

            if (currentPagePath.startsWith("/")) {
                currentPagePath = currentPagePath.substring(1);
            }
            isCurrentPagePath = TextUtils.equals(pageParamPath, currentPagePath);
        }

        return isCurrentPagePath;
    }

    public final void startTimerHandler() {
        if (DEBUG) {
            Log.d(TAG, "startTimerHandler: ");
        }
        // 判断初始的页面是不是进入当前页面，如果不是当前页面，featureModal为空。
        FeatureModel featureModel = isCurrentPage() ? new FeatureModel() : null;
        // Only the page-duration message is posted here. isVideoPlaying is set to true so that a
        // later video-duration message is not rejected.
        if (featureModel != null && timerHandler != null) {
            timerHandler.setFeatureModel(featureModel);
            timerHandler.setVideoPlaying(true);
            // 发出首次的消息
            timerHandler.sendEmptyMessage(TimerHandler.HANDLER_PAGE_DURATION_UPDATE);
        }
    }

    /**
     * Holds the FeatureModel and playing flag that the poll handlers read. Both are set from other
     * threads through the setters.
     */
    public class TimerHandler extends Handler {
        static final int HANDLER_PAGE_DURATION_UPDATE = 0;

        static final int HANDLER_VIDEO_DURATION_UPDATE = 1;

        public FeatureModel featureModel;

        public boolean isVideoPlaying;

        public TimerHandler(Looper looper) {
            super(looper);
        }

        public void setFeatureModel(FeatureModel featureModel) {
            this.featureModel = featureModel;
        }

        public void setVideoPlaying(boolean isVideoPlaying) {
            this.isVideoPlaying = isVideoPlaying;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (DEBUG) {
                Log.d(TAG, "handleMessage: receive msg.what=" + msg.what);
            }
            switch (msg.what) {
                case HANDLER_PAGE_DURATION_UPDATE:
                    handlePageDurationUpdate();
                    break;
                case HANDLER_VIDEO_DURATION_UPDATE:
                    handleVideoDurationUpdate();
                    break;
            }
        }

        /**
         * Each valid collector whose consume params contain "pageDuration" is compared with the
         * elapsed time. Collectors without that key are ignored. At most one follow-up poll is
         * queued per pass, however many collectors are still short.
         */
        public final void handlePageDurationUpdate() {
            if (collectorModels == null || featureModel == null) {
                unregisterFragmentCallback();
                return;
            }
            // The elapsed time is measured from the FeatureModel's startTime, which was reset when
            // startTimerHandler last made a new model.
            featureModel.pageDuration = System.currentTimeMillis() - featureModel.startTime;
            if (DEBUG) {
                Log.d(TAG, "handlePageDurationUpdateMsg: currentPageDuration(ms)=" + featureModel.pageDuration);
            }
            long threshold;
            boolean inTime = false;
            for (CollectorModel model : collectorModels) {
                if (!model.valid) {
                    continue;
                }
                JSONObject param = model.collector.getConsumeParams();
                if (param.has("pageDuration")) {
                    // 设置的页面阈值
                    threshold = param.optLong("pageDuration", 0) * 1000L;
                    // For example, a setting of 3 gives 3000 ms. At 2500 ms elapsed a poll is
                    // queued for one second later, and at 3500 ms the model is sent.
                    if (featureModel.pageDuration >= threshold) {
                        if (DEBUG) {
                            Log.d(TAG, "completeCollect: threshold(ms)=" + threshold);
                        }
                        model.sendModel("pageDuration");
                    } else if (!inTime) {
                        // 如果停留时长不够，而且也没有继续轮询停留时长，则轮询停留时长
                        inTime = true;
                        // 停留时长不够，设置下一次轮询
                        sendEmptyMessageDelayed(HANDLER_PAGE_DURATION_UPDATE, 1000L);
                    }
                }
            }
            // Reached when every matching collector has met its threshold, or when none has a
            // "pageDuration" key.
            if (!inTime) {
                // 如果停留时长一直不够，会一直轮询，只能在所有 model 都完成时阻断轮询并且移除 callback
                unregisterFragmentCallback();
            }
        }

        /**
         * Polling stops and the callback is removed if there are no models, no FeatureModel, no
         * positive video length, or playback is not marked as playing.
         */
        public final void handleVideoDurationUpdate() {
            if (collectorModels == null || featureModel == null || videoDuration <= 0 || !isVideoPlaying) {
                unregisterFragmentCallback();
                return;
            }
            // 当前视频进度
            long currentTIme = System.currentTimeMillis();
            featureModel.videoDuration = currentTIme - featureModel.startTime;
            // 阈值，视频播放秒数
            long threshold;
            // 阈值，播放比例
            Double completionThreshold;
            // Completion is elapsed milliseconds divided by videoDuration. For example, 5000 ms of
            // a 10000 length gives 0.5.
            featureModel.videoCompletion = (float) featureModel.videoDuration / (long) videoDuration;
            if (DEBUG) {
                Log.d(TAG, "handleVideoDurationUpdateMsg: videoDuration(ms)="
                        + featureModel.videoDuration
                        + ", videoCompletion="
                        + featureModel.videoCompletion);
            }
            boolean inTime = false;
            for (CollectorModel model : collectorModels) {
                if (!model.valid) {
                    continue;
                }
                JSONObject param = model.collector.getConsumeParams();
                if (param.has("videoDuration")) {
                    // Both the millisecond threshold and the completion threshold are read from
                    // the same "videoDuration" key. A value of 5 gives 5000 ms and 5.0.
                    threshold = param.optLong("videoDuration", 0) * 1000L;
                    completionThreshold = param.optDouble("videoDuration", 0);
                    Double completion = featureModel.videoCompletion;
                    // The model is sent once either the elapsed time or the completion ratio
                    // reaches its threshold; otherwise a single retry is queued for the pass.
                    if (!(featureModel.videoDuration >= threshold
                            || completion.compareTo(completionThreshold) >= 0)) {
                        // 如果此条件下视频播放时长不够，而且也没有继续轮询播放时长，则轮询播放时长
                        if (!inTime) {
                            inTime = true;
                            // 设置下一次
                            sendEmptyMessageDelayed(HANDLER_VIDEO_DURATION_UPDATE, 1000L);
                        }
                    } else {
                        if (DEBUG) {
                            Log.d(TAG, "completeCollect: durationThreshold(ms)="
                                    + threshold
                                    + ", completionThreshold="
                                    + completionThreshold);
                        }
                        model.sendModel("videoDuration");
                    }
                }
            }
            if (!inTime) {
                // 如果视频播放时长一直不够，会一直轮询，只能在所有 model 都完成时阻断轮询并且移除 callback
                setVideoPlaying(false);
                unregisterFragmentCallback();
            }
        }
    }

    /**
     * 注册 Fragment 的回调后启动收集器
     */
    public void startCollectors() {
        // Without collectors, no fragment callback is registered and nothing is updated.
        if (collectorModels == null) {
            return;
        }
        registerFragmentCallback();
        for (CollectorModel collectorModel : collectorModels) {
            collectorModel.updateModel();
        }
    }

    /**
     * These static accessors expose the manager's fields and its restart method to callers that
     * hold an instance.
     */
    public static TimerHandler getTimerHandler(SwanFeatureCollectorManager swanFeatureCollectorManager) {
        return swanFeatureCollectorManager.timerHandler;
    }

    public static List getCollectorModels(SwanFeatureCollectorManager swanFeatureCollectorManager) {
        return swanFeatureCollectorManager.collectorModels;
    }

    public static int getVideoDuration(SwanFeatureCollectorManager swanFeatureCollectorManager) {
        return swanFeatureCollectorManager.videoDuration;
    }

    public static void restartTimer(SwanFeatureCollectorManager swanFeatureCollectorManager) {
        swanFeatureCollectorManager.startTimerHandler();
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * Runs when a HybridUbcFlow callback fires. It restarts the timers only while the frame
     * container is active, and then always registers the callback again and updates the
     * collectors.
     */
    public static class SwanFeatureCollectorUpdater implements TypedCallback<HybridUbcFlow> {
        @Override
        public void onCallback(HybridUbcFlow flow) {
            SwanFeatureCollectorManager swanFeatureCollectorManager = SwanFeatureCollectorManager.getInstance();
            if (swanFeatureCollectorManager == null) {
                return;
            }
            // 容器处于活动状态时重新启动计时
            ISwanFrameContainer iSwanFrameContainer = Swan.get().getFrameContainer();
            if (iSwanFrameContainer != null && iSwanFrameContainer.isActive()) {
                swanFeatureCollectorManager.startTimerHandler();
            }
            swanFeatureCollectorManager.startCollectors();
        }
    }
}
