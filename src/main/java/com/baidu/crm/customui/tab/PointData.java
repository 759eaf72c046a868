/*
 * Holds a tab badge's text and marker in a map and pushes both to one listener after each change,
 * unless disabled.
 */
package com.baidu.crm.customui.tab;

import android.text.TextUtils;

import com.baidu.crm.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PointData {
    public OnPointStateChange listener;
    public boolean enabled;
    /**
     * 1: 文本, 2: 标记
     */
    public Map<Integer, Object> values = new HashMap<>();

    public PointData() {
        enabled = true;
    }

    public final void notifyListener() {
        if (listener != null && enabled) {
            Object textValue = values.get(1);
            listener.onPointStateChanged(StringUtil.valueOf(textValue), values.containsKey(2));
        }
    }

    public void setText(String text) {
        // Empty or "0" text removes the entry, so an absent key means no count.
        if (TextUtils.isEmpty(text) || "0".equals(text)) {
            values.remove(1);
        } else {
            values.put(1, text);
        }
        notifyListener();
    }

    public void setMarked(boolean marked) {
        if (!marked) {
            values.remove(2);
        } else {
            values.put(2, Boolean.TRUE);
        }
        notifyListener();
    }

    public void setEnabled(boolean status) {
        // Re-enabling replays the stored state: after setEnabled(false), setText("5") only stores
        // the text, and setEnabled(true) then sends "5" to the listener.
        if (!enabled && status) {
            enabled = true;
            notifyListener();
        }
        enabled = status;
    }

    public void setListener(OnPointStateChange listener) {
        this.listener = listener;
    }
}
