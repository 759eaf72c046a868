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
import com.baidu.swan.apps.framework.SwanFrameConfig;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;

public class SwanAppEmbedView extends FrameLayout {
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
        Swan.I().release(app);
    }

    public void L() {
        lifecycle = "pause";
    }

    /**
     * Permission answers go to the page that asked; the stand-in's pages ask for none.
     */
    public void O(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The mini-program in front becomes the current one again.
     */
    public void Q() {
        lifecycle = "resume";
        if (app != null) {
            Swan.I().load(app, host);
        }
    }

    public void R() {
        lifecycle = "start";
    }

    public void S() {
        lifecycle = "stop";
    }

    /**
     * Public, so the host can forward its configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
