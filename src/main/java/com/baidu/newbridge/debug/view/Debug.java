package com.baidu.newbridge.debug.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.newbridge.debug.data.DataMangerDebug;
import com.baidu.newbridge.debug.domain.DoMainActivity;
import com.baidu.newbridge.debug.h5.H5DebugActivity;
import com.baidu.newbridge.debug.h5.SwanDebugActivity;
import com.baidu.newbridge.utils.function.APP;

import java.util.WeakHashMap;

/**
 * The debug panel of developer builds: while open, a screen that attaches it shows a "Debug" button
 * that lists the debug screens, and MockManager may answer requests from mock data. Closed in
 * release builds, where the screen hooks do nothing.
 */
public class Debug {
    public static Debug instance = new Debug();
    public static final String[] NAMES = {"测试环境域名", "H5调试", "小程序调试", "数据存储调试"};
    public static final Class<?>[] SCREENS = {DoMainActivity.class, H5DebugActivity.class,
            SwanDebugActivity.class, DataMangerDebug.class};

    public boolean open = APP.isDebug();
    /** The button shown on each attached screen. */
    public final WeakHashMap<Activity, View> buttons = new WeakHashMap<>();
    public AlertDialog menu;

    public static Debug getInstance() {
        return instance;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Adds the button at the bottom right of the screen's content, once per screen.
     */
    public void attach(Activity activity) {
        if (!open || buttons.containsKey(activity)) {
            return;
        }
        TextView button = new TextView(activity);
        button.setText("Debug");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(v -> showMenu(activity));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
        buttons.put(activity, button);
    }

    public void showMenu(Activity activity) {
        menu = new AlertDialog.Builder(activity).setTitle("Debug")
                .setItems(NAMES, (dialog, which) -> activity.startActivity(new Intent(activity, SCREENS[which])))
                .show();
    }

    public void detach(Activity activity) {
        View button = buttons.remove(activity);
        if (button != null && button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        onPause();
    }

    public void onResume(Activity activity) {
        attach(activity);
    }

    /** The menu does not outlive the screen that showed it. */
    public void onPause() {
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
        menu = null;
    }

    public void onAppBackground() {
        onPause();
    }

    public void onExit(Activity activity) {
        detach(activity);
    }
}
