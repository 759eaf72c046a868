/*
 * Callback that receives a MotionEvent from a touched view.
 */
package com.baidu.newbridge.main.im.view;

import android.view.MotionEvent;

public interface OnTouchViewListener {
    void onTouchView(MotionEvent event);
}
