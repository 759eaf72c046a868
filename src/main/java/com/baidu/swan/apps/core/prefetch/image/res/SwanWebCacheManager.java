/*
 * Coordinates web cache prefetching across processes. The main process picks apps and sends each
 * app's id, version and start page in a Bundle to an idle client process, which then runs
 * SwanFileResPrefetchUtilNew on that package. prefetchUris and prefetchForApp look up stored
 * versions in the main process. They send to a blank puppet at once if it is online, or queue the
 * bundle in cachedBundles. When the puppet manager reports a puppet online and unoccupied, onEvent
 * flushes that queue and then sends up to ten recently launched apps. In the client,
 * handleWebCacheBundle reads the bundle and prefetches once the webview is initialised, unless a
 * swan app is active. onEvent, prefetchUris, handleWebCacheBundle and prefetchForApp all return
 * early while the cache switch is off.
 */
package com.baidu.swan.apps.core.prefetch.image.res;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.process.ipc.util.ProcessUtils;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.core.container.init.NgWebViewInitHelper;
import com.baidu.swan.apps.core.container.init.SwanAppWebViewInitListener;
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
 * Managing bundles for web cache prefetching
 */
public class SwanWebCacheManager implements PuppetCallback {

    private static final String TAG = "SwanWebCacheManager";

    /**
     * Bundle keys that createBundle writes in the main process and handleWebCacheBundle reads back
     * in the client.
     */
    private static final String KEY_APP_ID = "web_cc_app_id";

    private static final String KEY_APP_VERSION = "web_cc_app_version";

    private static final String KEY_APP_PAGE_URL = "web_cc_page_url";

    /**
     * Cap on the number of apps that sendTopAppsToPuppet sends each time a puppet comes online.
     */
    private static final int MAX_TOP_APPS = 10;

    private static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SwanWebCacheManager sInstance = null;

    /**
     * Bundles waiting for a puppet to come online. Every access to this list locks on the list
     * itself.
     */
    private final List<Bundle> cachedBundles = new ArrayList<>();

    private TimeComparator timeComparator;

    /**
     * Registration happens only in the main process, so onEvent is only wired up there.
     */
    public SwanWebCacheManager() {
        registerPuppetCallback();
    }

    public static SwanWebCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (SwanWebCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new SwanWebCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * if prefetch bundles cached and not flushed yet, flush them to puppet
     *
     * @param msg Msg about a puppet
     * @param puppet that sent with the msg
     */
    @Override
    public void onEvent(String msg, SwanClientPuppet puppet) {
        if (!isPrefetchEnabled()) {
            return;
        }

        // Only the online event for a free puppet triggers sending, and queued bundles go out
        // before the top-apps list.
        if (TextUtils.equals(msg, "event_puppet_online") && !puppet.isOccupied()) {
            flushCachedBundles(puppet);
            sendTopAppsToPuppet(puppet);
        }
    }

    /**
     * prefetch resources of the apps that the given schemes open
     */
    public void prefetchUris(List<Uri> swan) {
        if (!isPrefetchEnabled()) {
            return;
        }

        if (swan == null || swan.isEmpty()) {
            return;
        }

        Runnable task = createPrefetchRunnable(swan);

        // On the main thread the work, which queries the app database, is posted as a task. From
        // any other thread it runs inline before this method returns.
        if (isMainThread()) {
            SwanAppThreadUtils.postTask(task, TAG, 3);
        } else {
            task.run();
        }
    }

    /**
     * check whether a web cache bundle is received and handle it
     *
     * @param extra web cache bundle
     */
    public void handleWebCacheBundle(Bundle extra) {
        if (!isPrefetchEnabled()) {
            return;
        }

        if (extra == null || extra.size() <= 0) {
            return;
        }

        // Bundles are acted on only in a swan app process, and are skipped when an app is already
        // active in that process.
        if (!SwanAppProcessInfo.current().isSwanAppProcess()) {
            return;
        }
        if (isSwanAppRunning()) {
            if (DEBUG) {
                Log.d(TAG, "current process swan is running");
            }
            return;
        }

        extra.setClassLoader(getClass().getClassLoader());

        String id = extra.getString(KEY_APP_ID);
        // A missing version reads as 0, which prefetchAppResources rejects.
        long version = extra.getLong(KEY_APP_VERSION);
        String pageUrl = extra.getString(KEY_APP_PAGE_URL);

        if (DEBUG) {
            Log.d(TAG, "get web cache in client process");
            Log.d(TAG, "app id - " + id);
            Log.d(TAG, "app version code - " + version);
            Log.d(TAG, "app page url - " + pageUrl);
        }

        prefetchWhenReady(id, version, pageUrl);
    }

    /**
     * send a prefetch msg to a blank puppet, or cache it until the puppet is online
     */
    public void prefetchForApp(String id, long version, String pageUrl) {
        if (!isPrefetchEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (!ProcessUtils.isMainProcess()) {
            return;
        }

        // Any puppet already bound to this id counts as running, so that app is not prefetched.
        if (isAppRunning(id)) {
            if (DEBUG) {
                Log.d(TAG, "app id - " + id + " in running");
            }
            return;
        }

        // start prefetching resources for app in process that not running
        SwanClientPuppet puppet = getBlankPuppet();
        // Without a free client there is nowhere to send, and the request is dropped rather than
        // queued.
        if (puppet == null) {
            if (DEBUG) {
                Log.d(TAG, "there is no blank client");
            }
            return;
        }

        if (DEBUG) {
            Log.d(TAG, "app id - " + id);
            Log.d(TAG, "app version code - " + version);
            Log.d(TAG, "app page url - " + pageUrl);
            Log.d(TAG, "blank client - " + puppet.processInfo.name());
        }

        Bundle bundle = createBundle(id, version, pageUrl);

        // send to puppet directly when it's online, otherwise cache it
        if (puppet.isOnline()) {
            // An online puppet gets the bundle now. For an offline one the bundle waits in
            // cachedBundles until onEvent flushes it, when this puppet or any other free puppet
            // reports online.
            sendBundleToPuppet(puppet, bundle);
        } else {
            cacheBundle(bundle);
        }
    }

    /**
     * @return an available puppet that is not occupied, or null
     */
    private SwanClientPuppet getBlankPuppet() {
        SwanClientPuppet availableClient = SwanPuppetManager.getInstance().getAvailablePuppet();
        // A puppet that is occupied by an app is treated as unavailable.
        return availableClient == null || availableClient.isOccupied() ? null : availableClient;
    }

    /**
     * The comparator is created lazily on first use and reused for every later sort.
     */
    private TimeComparator getTimeComparator() {
        if (timeComparator == null) {
            timeComparator = new TimeComparator();
        }
        return timeComparator;
    }

    /**
     * prefetch now if the webview is initialized, otherwise after its init
     */
    private void prefetchWhenReady(final String id, final long version, final String pageUrl) {
        // If the webview engine is ready, the prefetch runs inline; otherwise a listener defers it
        // until initialisation finishes.
        if (isWebViewInitialized()) {
            SwanFileResPrefetchUtilNew.prefetchAppResources(id, version, pageUrl);
            return;
        }
        waitForWebViewInit(new SwanAppWebViewInitListener() {
            @Override
            public void onInitFinished() {
                // The active-app check is repeated when initialisation finishes, since an app may
                // have launched during the wait.
                if (!isManagerSwanAppRunning(SwanWebCacheManager.this)) {
                    SwanFileResPrefetchUtilNew.prefetchAppResources(
                            id, version, pageUrl
                    );
                }
            }
        });
    }

    private void cacheBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        synchronized (cachedBundles) {
            cachedBundles.add(bundle);
        }
        if (DEBUG) {
            Log.d(TAG, "add web cache msg to cache");
        }
    }

    private boolean isAppRunning(String id) {
        List<SwanClientPuppet> clients = SwanPuppetManager.getInstance().getPuppetsByAppId(
                id
        );
        // True when the puppet manager maps at least one client to this id.
        return clients.size() > 0;
    }

    private void registerPuppetCallback() {
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        SwanPuppetManager.getInstance().addCallback(this);
    }

    private void flushCachedBundles(SwanClientPuppet puppet) {
        synchronized (cachedBundles) {
            // The check is made under the lock, so a concurrent cacheBundle either lands before
            // this flush or stays in the list for the next one.
            if (cachedBundles.size() <= 0 || puppet == null) {
                return;
            }

            if (DEBUG) {
                Log.d(TAG, "send msg from cache");
            }

            for (Bundle bundle : cachedBundles) {
                // skip sending once the puppet is occupied
                if (!puppet.isOccupied()) {
                    sendBundleToPuppet(puppet, bundle);
                }
            }

            // The whole queue is cleared, including bundles skipped because the puppet was
            // occupied.
            cachedBundles.clear();
        }
    }

    private void sendBundleToPuppet(SwanClientPuppet puppet, Bundle bundle) {
        final SwanAppMessenger messenger = SwanAppMessenger.getInstance();
        // The bundle is wrapped in a message with code 137 and addressed to that puppet's client
        // message target.
        messenger.send(
                new SwanMsgCooker(137, bundle)
                        .addTarget(
                                puppet.processInfo.getClientMsgTarget()
                        )
        );

        if (DEBUG) {
            Log.d(TAG, "current process - " + puppet.processInfo.index);
        }

    }

    private void sendTopAppsToPuppet(SwanClientPuppet puppet) {

        // At most MAX_TOP_APPS entries, latest launched first, or null when the database has none.
        List<PMSAppInfo> appList = getTopApps(MAX_TOP_APPS);
        if (appList == null || appList.size() <= 0) {
            return;
        }
        if (puppet == null) {
            return;
        }

        if (DEBUG) {
            Log.d(TAG, "send top apps in user history, size - " + appList.size());
            for (PMSAppInfo info : appList) {
                Log.d(TAG, "appId - " + info.appId + " , version - " + info.versionCode);
            }
        }

        for (PMSAppInfo info : appList) {

            if (info == null) {
                continue;
            }

            // Apps already running in any client are skipped.
            if (isAppRunning(info.appId)) {
                if (DEBUG) {
                    Log.d(TAG, "ready in running - " + info.appId + " , version - " + info.versionCode);
                }
                continue;
            }

            // Top apps are sent without a page URL.
            Bundle bundle = createBundle(info.appId, info.versionCode, null);
            // Occupancy is checked for each app, so sending stops once the puppet takes an app.
            if (!puppet.isOccupied()) {
                sendBundleToPuppet(puppet, bundle);
            }
        }
    }

    /**
     * Reads the switch that SwanFileResPrefetchUtilNew fixed when its class was loaded.
     */
    private boolean isPrefetchEnabled() {
        return SwanFileResPrefetchUtilNew.ADD_TO_CACHE_ENABLED;
    }

    private Bundle createBundle(String id, long version, @Nullable String pageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_APP_ID, id);
        bundle.putLong(KEY_APP_VERSION, version);
        bundle.putString(KEY_APP_PAGE_URL, pageUrl);
        return bundle;
    }

    @Override
    public void timeout() {

    }

    private void waitForWebViewInit(SwanAppWebViewInitListener listener) {
        NgWebViewInitHelper.getInstance().addListener(listener, false);
    }

    private boolean isWebViewInitialized() {
        return NgWebViewInitHelper.getInstance().isInitialized();
    }

    private boolean isSwanAppRunning() {
        return SwanFileResPrefetchUtilNew.isAppActive();
    }

    private static boolean isManagerSwanAppRunning(SwanWebCacheManager manager) {
        return manager.isSwanAppRunning();
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private Runnable createPrefetchRunnable(final @NonNull List<Uri> swan) {
        return new Runnable() {
            @Override
            public void run() {
                // The app table is read once per batch, and each URI's app id looks up its stored
                // version there.
                Map<String, PMSAppInfo> appInfoMap = PMSDB.getInstance().queryAllAppInfo();
                for (Uri s : swan) {
                    if (DEBUG) {
                        Log.d(TAG, "web cache scheme - " + s);
                    }

                    String id = SwanAppUrlUtils.getAppIdFromUri(s);
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }

                    final PMSAppInfo info = appInfoMap.get(id);
                    // URIs whose app has no stored info are skipped, since there is no version to
                    // build the package path from.
                    if (info != null) {
                        // get start page path from scheme
                        String swanStartPage = SwanAppUrlUtils.getPageUrlFromUri(id, s, false);

                        final long swanVersionCode = info.versionCode;
                        // Each match goes through prefetchForApp, so its running, main-process and
                        // blank-puppet checks apply to every app.
                        prefetchForApp(id, swanVersionCode, swanStartPage);
                    }
                }
            }
        };
    }

    /**
     * get installed apps from user's history, latest used first
     *
     * @return at most max apps, or null if there is none
     */
    private List<PMSAppInfo> getTopApps(int max) {
        Map<String, PMSAppInfo> appInfosMap = PMSDB.getInstance().queryAllAppInfo();
        if (appInfosMap == null || appInfosMap.isEmpty()) {
            return null;
        }
        List<PMSAppInfo> appInfoList = new ArrayList<>(
                appInfosMap.values()
        );

        // use latest used app first
        Collections.sort(appInfoList, getTimeComparator());

        // Example: 15 stored apps with max 10 return the first ten after sorting. subList returns
        // a view of the sorted copy, not of the database map.
        if (appInfoList.size() <= max) {
            return appInfoList;
        } else {
            return appInfoList.subList(0, max);
        }
    }

    public static boolean isAotCacheEnabled() {
        return SwanFileResPrefetchUtilNew.AOT_CACHE_ENABLED;
    }

    /**
     * The constructor is private, so only this class creates instances, through getTimeComparator.
     */
    public static class TimeComparator implements Comparator<PMSAppInfo> {
        private TimeComparator() {
        }

        @Override
        public int compare(PMSAppInfo o1, PMSAppInfo o2) {
            // The arguments are swapped to sort in descending order. Launch times 200 and 100 give
            // Long.compare(100, 200) = -1, so the app launched at 200 comes first.
            return Long.compare(o2.getLastLaunchTime(), o1.getLastLaunchTime());
        }
    }
}
