/*
 * Compiles mini-app JavaScript ahead of time into the V8 code cache, gated by an A/B switch that
 * is read once when the class loads. In the main process, preloadAotCache turns scheme URIs into
 * an app id, a version and a page url through createPreloadRunnable. preloadAppAot then picks an
 * idle client puppet and either messages it a Bundle right away or queues the Bundle in
 * pendingBundles when the puppet is not yet connected. When a puppet comes online, the queued
 * Bundles are flushed and, in puppet mode, the ten most recently launched apps are sent as well.
 * In the swan process, handleClientAotCache reads the same Bundle keys that buildAotBundle writes,
 * and runAotForEngine hands the work to SwanMasterJsAOTUtils, either immediately or once the V8
 * engine reports ready.
 */
package com.baidu.swan.apps.core.master.aot;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.process.ipc.util.ProcessUtils;
import com.baidu.searchbox.v8engine.V8Engine;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.core.container.JSContainer;
import com.baidu.swan.apps.core.master.SwanAppMasterContainer;
import com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime;
import com.baidu.swan.apps.engine.AiBaseV8Engine;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.process.SwanAppProcessInfo;
import com.baidu.swan.apps.process.messaging.SwanAppMessenger;
import com.baidu.swan.apps.process.messaging.SwanMsgCooker;
import com.baidu.swan.apps.process.messaging.service.PuppetCallback;
import com.baidu.swan.apps.process.messaging.service.SwanClientPuppet;
import com.baidu.swan.apps.process.messaging.service.SwanPuppetManager;
import com.baidu.swan.apps.util.SwanAppThreadUtils;
import com.baidu.swan.apps.util.SwanAppUrlUtils;
import com.baidu.swan.pms.database.PMSDB;
import com.baidu.swan.pms.model.PMSAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * V8 Master提前编译管理类
 */
public class SwanMasterAOTManager implements PuppetCallback {
    /**
     * Used only to gate debug logging in this class.
     */
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    private static final String TAG = "SwanMasterAOTManager";

    /**
     * js aot to memory builtin ab switch enum
     */
    private static final String JS_AOT_AB_KEY = "swan_js_aot_to_memory";
    /**
     * Read once during class initialisation, so later changes to the switch are not seen. 1
     * enables puppet mode, 2 enables client mode and 3 enables both; any other value, including
     * the default 0, makes isAotEnabled false. DEBUG is declared above, so getSwitchValue already
     * sees it initialised.
     */
    public static final int aotMode = getSwitchValue(JS_AOT_AB_KEY, 0);

    static {
        if (DEBUG) {
            // Runs after aotMode has been assigned, because static initialisers execute in source
            // order, so the logged value is the resolved one.
            Log.d(TAG, "is v8 master aot value -" + aotMode);
        }
    }

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed manager to another thread.
     */
    public static volatile SwanMasterAOTManager instance;
    /**
     * Bundles waiting for a puppet that was idle but not yet connected. Both cacheAotMessage and
     * sendCachedMessages are synchronized on this manager, so the queue is never flushed while it
     * is being appended to.
     */
    public final List<Bundle> pendingBundles = new ArrayList<>();
    public TimeComparator timeComparator;

    /**
     * Creating the singleton subscribes it to puppet events, but only in the main process; see
     * registerPuppetCallback.
     */
    public SwanMasterAOTManager() {
        registerPuppetCallback();
    }

    /**
     * 获取双核提前编译运行的单例
     *
     * @return SwanMasterAOTManager
     */
    public static SwanMasterAOTManager getInstance() {
        // The first check avoids taking the lock on every call. The second check, inside the lock,
        // stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (SwanMasterAOTManager.class) {
                if (instance == null) {
                    instance = new SwanMasterAOTManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获取开关值
     *
     * @param switchKey   开关key
     * @param defaultKey  默认值
     * @return 开关值
     */
    public static int getSwitchValue(String switchKey, int defaultKey) {
        // The value comes from the runtime's A/B test provider, with defaultKey as the fallback
        // argument.
        int ABSwitch = SwanAppRuntime.provideAbTest().getSwitch(
                switchKey, defaultKey);
        if (DEBUG) {
            Log.d(TAG, "[" + switchKey + " = " + ABSwitch + "]");
        }

        return ABSwitch;
    }

    /**
     *  放到缓存的提前编译消息发送出去
     *
     * @param puppet 发送目标
     */
    public final synchronized void sendCachedMessages(SwanClientPuppet puppet) {
        // Does nothing when the queue is empty or there is no target puppet.
        if (pendingBundles.size() > 0 && puppet != null) {
            if (DEBUG) {
                Log.d(TAG, "send msg from cache");
            }

            for (Bundle data : pendingBundles) {
                // Occupancy is checked again for every Bundle. Once the puppet takes an app, the
                // remaining Bundles are skipped, and they are still discarded by the clear below
                // rather than kept for another puppet.
                if (!puppet.hasAppOccupied()) {
                    sendAotBundle(puppet, data);
                }
            }

            pendingBundles.clear();
        }
    }

    /**
     * 发送提前编译信息
     *
     * @param puppet 发送目标
     * @param data aot 数据
     */
    public final void sendAotBundle(SwanClientPuppet puppet, Bundle data) {
        // Posts message code 138 carrying the Bundle to the client messenger target of the
        // puppet's process. The puppet and its processInfo must be non-null.
        SwanAppMessenger.get().send(new SwanMsgCooker(
                138, data)
                .addTarget(puppet.processInfo.getClientMsgTarget())
        );

        if (DEBUG) {
            Log.d(TAG, "current process - " + puppet.processInfo.index);
        }
    }

    /**
     * 向新的进程发送用户历史中最近使用的小程序编译信息
     *
     * @param puppet 目标进程
     */
    public final void sendTopAppsAot(SwanClientPuppet puppet) {
        // Up to ten apps, ordered newest launch first. The result is null when PMS holds no app
        // records.
        List<PMSAppInfo> apps = getTopAppsHistory(10);
        if (puppet == null || apps == null || apps.size() <= 0) {
            return;
        }

        if (DEBUG) {
            Log.d(TAG, "send top apps in user history, size - " + apps.size());
            for (PMSAppInfo info : apps) {
                Log.d(TAG, "appId - " + info.appId
                        + " , version - " + info.versionCode);
            }
        }
        for (PMSAppInfo info : apps) {
            if (info == null) {
                continue;
            }

            // Skips apps that any puppet is already running; there is nothing to precompile for
            // them.
            if (isAppRunning(info.appId)) {
                if (DEBUG) {
                    Log.d(TAG, "ready in running - " + info.appId + " , version - " + info.versionCode);
                }
                continue;
            }
            // The page url is null here, so the client compiles only the root files of the bundle.
            // resolvePagePath yields no page directory for it.
            Bundle data = buildAotBundle(info.appId, info.versionCode, null);
            if (!puppet.hasAppOccupied()) {
                sendAotBundle(puppet, data);
            }
        }
    }

    public final void addEngineStatusListener(
            final AiBaseV8Engine engine, @NonNull V8Engine.V8StatusListener listener) {
        // When the wrapper has no V8Engine, the listener is never added, so a deferred compile
        // from runAotForEngine never happens.
        final V8Engine v8Engine = engine.getV8Engine();
        if (v8Engine != null) {
            v8Engine.addStatusHandler(listener);
        }
    }

    /**
     * 新的进程的缓存信息
     *
     * @param data 数据
     */
    public void handleClientAotCache(Bundle data) {
        if (!isAotEnabled()) {
            return;
        }

        // A missing or empty Bundle carries no app to compile.
        if (data == null || data.size() <= 0) {
            return;
        }

        // Sets the class loader before any value is read, as Bundle unparcelling requires.
        data.setClassLoader(getClass().getClassLoader());

        String appId = data.getString("aot_cc_app_id");
        long versionCode = data.getLong("aot_cc_app_version");
        String pageUrl = data.getString("aot_cc_page_url");

        if (DEBUG) {
            Log.d(TAG, "get aot cache in client process");
            Log.d(TAG, "app id - " + appId);
            Log.d(TAG, "app version code - " + versionCode);
            Log.d(TAG, "app page url - " + pageUrl);
        }

        // This is null unless the master container exists and holds an AiBaseV8Engine.
        // cacheAotInSwanProcess then returns without doing anything.
        AiBaseV8Engine engine = getCurrentEngine();
        cacheAotInSwanProcess(engine, appId, versionCode, pageUrl);
    }

    /**
     * 开始缓存aot
     *
     * @param engine   engine
     * @param appId       小程序Id
     * @param appVersion 小程序版本号
     * @param pageUrl     页面路由
     */
    public void cacheAotInSwanProcess(AiBaseV8Engine engine,
                                      String appId, long appVersion, @Nullable String pageUrl) {
        if (!isAotEnabled() || engine == null){
            return;
        }

        // Compilation only runs in a swan app process.
        if (!SwanAppProcessInfo.current().isSwanAppProcess()) {
            return;
        }

        // Skipped while SwanMasterJsAOTUtils.hasActiveApp reports that an app is loaded, or has an
        // app id, in this process.
        if (isJsAotRunning()) {
            if (DEBUG) {
                Log.d(TAG, "current process swan is running");
            }
            return;
        }

        runAotForEngine(engine, appId, appVersion, pageUrl);
    }

    /**
     * 提前为小程序编译
     *
     * @param appId  小程序id
     * @param appVersion  小程序版本号
     * @param pageUrl pageUrl
     */
    public void preloadAppAot(String appId, long appVersion, String pageUrl) {
        if (!isAotEnabled() || TextUtils.isEmpty(appId)) {
            return;
        }

        // Puppet selection and messaging happen only in the main process.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }

        // An app that some puppet already runs is not compiled again.
        if (isAppRunning(appId)) {
            if (DEBUG) {
                Log.d(TAG, "app id - " + appId + " in running");
            }
            return;
        }

        SwanClientPuppet puppet = getBlankPuppet();
        if (puppet == null) {
            if (DEBUG) {
                Log.d(TAG, "there is no blank client");
            }
            return;
        }

        if (DEBUG) {
            Log.d(TAG, "app id - " + appId);
            Log.d(TAG, "app version code - " + appVersion);
            Log.d(TAG, "app page url - " + pageUrl);
            Log.d(TAG, "blank client - " + puppet.processInfo.name());
        }

        Bundle data = buildAotBundle(appId, appVersion, pageUrl);
        // A connected puppet receives the Bundle now. Otherwise the Bundle waits in pendingBundles
        // until onPuppetEvent sees the puppet come online.
        if (puppet.isConnected()) {
            sendAotBundle(puppet, data);
        } else {
            cacheAotMessage(data);
        }
    }

    /**
     * 预加载app js aot cache
     * 可在任意进程调用，使用多线程模式进行提前编译缓存
     *
     * @param uriList 需要进行预编译的scheme 队列
     */
    public void preloadAotCache(List<Uri> uriList) {
        if (!isAotEnabled()) {
            return;
        }

        if (uriList == null || uriList.isEmpty()) {
            return;
        }

        Runnable preloadAotRunnable = createPreloadRunnable(uriList);

        // On the main thread, the database read and the per-URI work move to a new thread. On any
        // other thread they run inline, and the caller blocks until they finish.
        if (isMainThread()) {
            SwanAppThreadUtils.runOnNewThread(preloadAotRunnable,
                    TAG, 3);
        } else {
            preloadAotRunnable.run();
        }

    }

    /**
     * 运行引擎提前编译
     *
     * @param engine engine
     * @param appId appId
     * @param versionCode version code
     * @param pageUrl page url
     */
    public final void runAotForEngine(AiBaseV8Engine engine,
                                String appId,
                                long versionCode,
                                String pageUrl) {
        // A finishing, destroying or destroyed engine is never compiled into.
        if (engine == null || isEngineUnavailable(engine)) {
            return;
        }

        // An engine that is already ready compiles now, without registering a listener.
        if (isEngineReady(engine)) {
            SwanMasterJsAOTUtils.preloadAotForApp(engine, appId, versionCode, pageUrl);
            return;
        }

        V8ReadyListener v8ReadyListener = new V8ReadyListener() {
            @Override
            public void onReady() {
                // This is checked again when the engine becomes ready, because an app may have
                // started in this process while the engine was initialising.
                if (!isJsAotRunning()) {
                    SwanMasterJsAOTUtils.preloadAotForApp(engine, appId, versionCode, pageUrl);
                }
            }
        };

        addEngineStatusListener(engine, v8ReadyListener);
    }

    @Override
    public void onPuppetEvent(String event, SwanClientPuppet puppet) {
        // Only the online event is handled; timeout is a no-op.
        if (TextUtils.equals(event, "event_puppet_online")) {
            // Flushing requires AOT in either mode. Sending the recent apps additionally requires
            // puppet mode (1 or 3).
            if (isAotEnabled() && !puppet.hasAppOccupied()) {
                sendCachedMessages(puppet);
                if (isPuppetAotEnabled()) {
                    sendTopAppsAot(puppet);
                }
            }
        }
    }

    @Override
    public void timeout() {
    }

    public final SwanClientPuppet getBlankPuppet() {
        SwanClientPuppet puppet =
                SwanPuppetManager.get().getIdlePuppet();

        // An idle puppet that already holds an app is treated as having no blank puppet.
        if (puppet == null || puppet.hasAppOccupied()) {
            return null;
        }

        return puppet;
    }

    /**
     * Get time comparator
     *
     * @return time comparator
     */
    public final TimeComparator getTimeComparator() {
        // Created lazily on first use, without synchronisation.
        if (timeComparator == null) {
            timeComparator = new TimeComparator();
        }

        return timeComparator;
    }

    public final AiBaseV8Engine getCurrentEngine() {
        SwanAppCoreRuntime coreRuntime = SwanAppCoreRuntime.getInstance();
        if (coreRuntime == null) {
            return null;
        }

        // Returns the master's JS container only when the master is created and the container is
        // an AiBaseV8Engine; otherwise it returns null.
        if (coreRuntime.isMasterCreated()) {
            SwanAppMasterContainer masterContainer = coreRuntime.getMasterContainer();
            if (masterContainer != null) {
                JSContainer container = masterContainer.getJSContainer();
                if (container instanceof AiBaseV8Engine) {
                    return (AiBaseV8Engine) container;
                }
            }
        }

        return null;
    }

    /**
     * The keys must match those read in handleClientAotCache. pageUrl may be null, as in
     * sendTopAppsAot.
     */
    public final Bundle buildAotBundle(String appId, long appVersion, @Nullable String pageUrl) {
        Bundle data = new Bundle();
        data.putString("aot_cc_app_id", appId);
        data.putLong("aot_cc_app_version", appVersion);
        data.putString("aot_cc_page_url", pageUrl);
        return data;
    }

    public final Runnable createPreloadRunnable(@NonNull final List<Uri> uris) {
        Runnable preloadRunnable = new Runnable() {
            @Override
            public void run() {
                // Every URI is looked up in one snapshot of all app records, taken once per run.
                Map<String, PMSAppInfo> appInfoMap = PMSDB.get().getAllAppInfo();

                for (Uri uri : uris) {
                    if (isDebug()) {
                        Log.d(TAG, "aot cache scheme - " + uri);
                    }

                    // URIs without an app id, or whose app has no PMS record, are skipped. The
                    // version comes from the stored record, not from the URI.
                    String appId = SwanAppUrlUtils.getAppId(uri);
                    if (TextUtils.isEmpty(appId)) {
                        continue;
                    }

                    PMSAppInfo appInfo = appInfoMap.get(appId);
                    if (appInfo == null) {
                        continue;
                    }

                    String pageUrl = SwanAppUrlUtils.getPageUrl(appId, uri, false);
                    long versionCode = appInfo.versionCode;

                    // Each URI is sent separately through preloadAppAot. While the blank puppet is
                    // not connected, every resulting Bundle is queued.
                    preloadAppAot(appId, versionCode, pageUrl);
                }
            }
        };
        return preloadRunnable;
    }

    /**
     * get user recent used history
     *
     * @param totalCount item counts
     * @return {@link List<PMSAppInfo>}
     */
    public final List<PMSAppInfo> getTopAppsHistory(int totalCount) {
        Map<String, PMSAppInfo> appInfoMap = PMSDB.get().getAllAppInfo();
        if (appInfoMap == null || appInfoMap.isEmpty()) {
            return null;
        }

        List<PMSAppInfo> appInfoList = new ArrayList<>(appInfoMap.values());
        // Sorted newest first by TimeComparator. For example, with 15 apps and totalCount 10,
        // subList returns a view of the first 10.
        Collections.sort(appInfoList, getTimeComparator());
        return appInfoList.size() <= totalCount ? appInfoList :
                appInfoList.subList(0, totalCount);
    }

    public final boolean isAppRunning(String appId) {
        // True when at least one puppet is bound to this app id.
        return SwanPuppetManager.get().getPuppetsByAppId(appId).size() > 0;
    }

    public boolean isAotEnabled() {
        // True for modes 1, 2 and 3. It gates every entry point.
        return isClientAotEnabled() || isPuppetAotEnabled();
    }

    public boolean isPuppetAotEnabled() {
        return aotMode == 1 || aotMode == 3;
    }

    public final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public boolean isClientAotEnabled() {
        return aotMode == 2 || aotMode == 3;
    }

    public final boolean isJsAotRunning() {
        return SwanMasterJsAOTUtils.hasActiveApp();
    }

    public final boolean isEngineUnavailable(@NonNull AiBaseV8Engine engine) {
        return engine.isFinishing()
                || engine.isDestroying()
                || engine.isDestroyed();
    }

    public final boolean isEngineReady(@NonNull AiBaseV8Engine engine) {
        return engine.isReady();
    }

    /**
     * Subclasses supply only onReady; pause and resume are ignored. The private constructor limits
     * subclasses to this class and the anonymous listener in runAotForEngine.
     */
    public abstract static class V8ReadyListener implements V8Engine.V8StatusListener {
        private V8ReadyListener() {
        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }
    }

    public final synchronized void cacheAotMessage(Bundle data) {
        // A null Bundle is ignored.
        if (data == null) {
            return;
        }

        pendingBundles.add(data);

        if (DEBUG) {
            Log.d(TAG, "add aot cache msg to cache");
        }
    }

    public final void registerPuppetCallback() {
        // Puppets are managed from the main process, so other processes do not subscribe.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }

        SwanPuppetManager.get().addCallback(this);
    }

    public static class TimeComparator implements Comparator<PMSAppInfo> {
        private TimeComparator() {
        }

        @Override
        public int compare(PMSAppInfo info1, PMSAppInfo info2) {
            // reverse sort
            return Long.compare(info2.getLastLaunchTime(),
                    info1.getLastLaunchTime());
        }
    }

    public static boolean isDebug() {
        return DEBUG;
    }
}
