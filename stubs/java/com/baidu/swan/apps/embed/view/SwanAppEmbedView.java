// Stand-in for the maker's closed mini-program engine: the view a host embeds to run a
// mini-program. It runs no script: its one page (made through SwanAppPageFactory, on the
// controller's page stack) shows the mini-program URL it was given in the page's web view. It makes
// that mini-program the current one (Swan/SwanApp), fetches its package record (SwanAppPreDownload)
// and keeps the lifecycle state the host forwards, which it passes on to the page.
package com.baidu.swan.apps.embed.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcher;
import com.baidu.swan.apps.account.SwanAppAccount;
import com.baidu.swan.apps.adaptation.webview.ISwanAppSlaveManager;
import com.baidu.swan.apps.adaptation.webview.ISwanAppWebView;
import com.baidu.swan.apps.adaptation.webview.ISwanAppWebViewManager;
import com.baidu.swan.apps.core.aps.preload.SwanAppPreDownload;
import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.embed.page.ISwanPageContainer;
import com.baidu.swan.apps.embed.page.PageContainerType;
import com.baidu.swan.apps.embed.page.SwanAppPageFactory;
import com.baidu.swan.apps.embed.page.SwanEmbedPageManager;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.apps.model.SwanAppParam;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.permission.SwanAppPermission;
import com.baidu.swan.apps.framework.SwanActivityFrame;
import com.baidu.swan.apps.framework.SwanFrameConfig;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.pms.database.PMSDB;

public class SwanAppEmbedView extends FrameLayout implements ISwanFrameContainer {
    public final SwanActivityFrame frame = new SwanActivityFrame();
    public final TextView urlView;
    public final ActivityResultDispatcher resultDispatcher = new ActivityResultDispatcher();
    public SwanFrameConfig frameConfig;
    public SwanApp app;
    public Activity host;
    /**
     * The last lifecycle step the host forwarded: start, resume, pause, stop or destroy.
     */
    public String lifecycle = "";

    /** The page's web view, which the URL is shown in. */
    public final NgWebView webView;
    public final SwanEmbedPageManager pageManager = new SwanEmbedPageManager();
    public SwanAppFragment fragment;
    public ISwanPageContainer page;

    public SwanAppEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        urlView = new TextView(context);
        webView = new NgWebView(context);
        webView.addView(urlView);
        addView(webView);
    }

    /**
     * An immersive frame (c) draws under the status bar, so the content moves down by the top
     * offset (a).
     */
    public void setFrameConfig(SwanFrameConfig config) {
        frameConfig = config;
        urlView.setPadding(0, config != null && config.c ? config.a : 0, 0, 0);
    }

    /**
     * Loads the mini-program at url inside activity; it replaces the one shown before.
     */
    public void E(String url, Activity activity) {
        closePage();
        SwanApp loaded = new SwanApp(url);
        app = loaded;
        host = activity;
        urlView.setText(url);
        Swan.I().load(app, activity);
        Swan.I().container = this;
        SwanAppAccount.start(activity);
        openPage();
        // The package record says what the program is (an agent or not).
        SwanAppPreDownload.preDownload(loaded.id, loaded.info.getPage(), loaded.info.getLaunchFrom(),
                new SwanAppPreDownload.DownloadCallback() {
                    @Override
                    public void onFailed(int error) {
                    }

                    @Override
                    public void onSuccess() {
                        loaded.info.appInfo = PMSDB.getInstance().queryAppInfo(loaded.id);
                    }

                    @Override
                    public void onUnavailable() {
                    }
                });
    }

    /** Makes the program's first page, in step with the host's lifecycle, and puts it in front. */
    public void openPage() {
        fragment = new SwanAppFragment();
        fragment.containerType = PageContainerType.EMBED;
        fragment.webViewId = app.sessionId;
        fragment.pageParam = new SwanAppParam(app.info.getPage());
        fragment.pageParams = new SwanAppPageParam();
        fragment.pageParams.page = app.info.getPage();
        fragment.pageParams.params = Uri.parse(app.url).getEncodedQuery();
        fragment.slaveManager = new ISwanAppSlaveManager<NgWebView>() {
            @Override
            public ISwanAppWebViewManager getWebViewManager() {
                return null;
            }

            @Override
            public ISwanAppWebView getWebView() {
                return webView;
            }
        };
        SwanAppController.getInstance().webViews.put(fragment.webViewId, webView);
        page = SwanAppPageFactory.create(fragment, PageContainerType.EMBED);
        page.onAttach(host);
        page.onViewCreated(page.onCreateView(LayoutInflater.from(host), this, null), null);
        if (frame.state == SwanActivityFrame.LifecycleState.STARTED || frame.state.hasResumed()) {
            page.onStart();
        }
        if (frame.state.hasResumed()) {
            page.onResume();
        }
        front();
    }

    /** This view's page becomes the page stack of the running mini-program. */
    public void front() {
        if (fragment != null && SwanAppController.getInstance().getTopFragment() != fragment) {
            pageManager.clear();
            pageManager.push(fragment);
        }
        SwanAppController.getInstance().pageManager = pageManager;
    }

    public void closePage() {
        if (page == null) {
            return;
        }
        page.onPause();
        page.onStop();
        page.onDestroyView();
        page.onDestroy();
        page.onDetach();
        SwanAppController.getInstance().pages.remove(fragment);
        SwanAppController.getInstance().webViews.remove(fragment.webViewId);
        page = null;
        fragment = null;
    }

    public ActivityResultDispatcher getResultDispatcher() {
        return resultDispatcher;
    }

    /**
     * True when a page of the mini-program took the activity result.
     */
    public boolean H(int requestCode, int resultCode, Intent data) {
        return resultDispatcher.dispatch(requestCode, resultCode, data);
    }

    /**
     * Back inside the mini-program. The stand-in shows only its first page, so there is no page
     * to go back to and the host handles back.
     */
    public boolean J() {
        return false;
    }

    public void K() {
        lifecycle = "destroy";
        frame.state = SwanActivityFrame.LifecycleState.DESTROYED;
        closePage();
        Swan.I().release(app);
    }

    public void L() {
        lifecycle = "pause";
        frame.state = SwanActivityFrame.LifecycleState.PAUSED;
        if (page != null) {
            page.onPause();
        }
    }

    /**
     * Permission answers go to the page that asked, else to the permission helper that asked.
     */
    public void O(int requestCode, String[] permissions, int[] grantResults) {
        if (!SwanAppPermission.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            com.baidu.swan.apps.permission.RequestPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The mini-program in front becomes the current one again.
     */
    public void Q() {
        lifecycle = "resume";
        frame.state = SwanActivityFrame.LifecycleState.RESUMED;
        if (app != null) {
            Swan.I().load(app, host);
            Swan.I().container = this;
            front();
        }
        if (page != null) {
            page.onResume();
        }
    }

    public void R() {
        lifecycle = "start";
        frame.state = SwanActivityFrame.LifecycleState.STARTED;
        if (page != null) {
            page.onStart();
        }
    }

    public void S() {
        lifecycle = "stop";
        frame.state = SwanActivityFrame.LifecycleState.STOPPED;
        if (page != null) {
            page.onStop();
        }
    }

    /**
     * Public, so the host can forward its configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean isFinishing() {
        return host == null || host.isFinishing();
    }

    @Override
    public boolean isDestroyed() {
        return host == null || host.isDestroyed() || frame.state == SwanActivityFrame.LifecycleState.DESTROYED;
    }

    @Override
    public boolean isBackground() {
        return frame.state == SwanActivityFrame.LifecycleState.STOPPED;
    }

    @Override
    public SwanActivityFrame getFrame() {
        return frame;
    }

    @Override
    public void finish() {
        if (host != null) {
            host.finish();
        }
    }
}
