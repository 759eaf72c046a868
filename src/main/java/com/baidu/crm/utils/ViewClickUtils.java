/*
 * Debounces clicks: ViewClickListener lets at most one click per 500ms through. Each accepted
 * click posts a message, and the handler then calls the stored listener with the stored view.
 */
package com.baidu.crm.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ViewClickUtils {
    public long lastClickTime;
    public View view;
    public View.OnClickListener listener;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object. The
     * view and listener fields must be set before an accepted click is handled.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listener.onClick(view);
        }
    };

    // 500ms内的重复点击只响应一次
    class ViewClickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                handler.sendEmptyMessage(0);
                lastClickTime = System.currentTimeMillis();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
