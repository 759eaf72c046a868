// Stand-in for the maker's closed mini-program engine: the view a host embeds to run a
// mini-program. It runs no pages: it shows the mini-program URL it was given, makes that
// mini-program the current one (Swan/SwanApp) and keeps the lifecycle state the host forwards.
package com.baidu.swan.apps.embed.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcher;
import com.baidu.swan.apps.account.SwanAppAccount;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.permission.SwanAppPermission;
import com.baidu.swan.apps.framework.SwanActivityFrame;
import com.baidu.swan.apps.framework.SwanFrameConfig;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;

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

    public SwanAppEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        urlView = new TextView(context);
        addView(urlView);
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
        app = new SwanApp(url);
        host = activity;
        urlView.setText(url);
        Swan.I().load(app, activity);
        Swan.I().container = this;
        SwanAppAccount.start(activity);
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
        Swan.I().release(app);
    }

    public void L() {
        lifecycle = "pause";
        frame.state = SwanActivityFrame.LifecycleState.PAUSED;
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
        }
    }

    public void R() {
        lifecycle = "start";
        frame.state = SwanActivityFrame.LifecycleState.STARTED;
    }

    public void S() {
        lifecycle = "stop";
        frame.state = SwanActivityFrame.LifecycleState.STOPPED;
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
