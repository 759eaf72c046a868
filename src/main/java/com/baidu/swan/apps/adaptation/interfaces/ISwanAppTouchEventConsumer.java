/*
 * Receives a touch event plus whether it was already consumed, and returns a boolean.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.view.MotionEvent;

public interface ISwanAppTouchEventConsumer {
    boolean consumeTouchEvent(MotionEvent event, boolean hasEventConsumed);
}
