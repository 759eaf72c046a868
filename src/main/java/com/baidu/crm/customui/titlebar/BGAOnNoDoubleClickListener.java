package com.baidu.crm.customui.titlebar;

import android.view.View;

/**
 * Click listener that drops a tap arriving within one second of the last accepted one.
 */
public abstract class BGAOnNoDoubleClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_DELAY = 1000;
    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY) {
            lastClickTime = now;
            a(v);
        }
    }

    public abstract void a(View view);
}
