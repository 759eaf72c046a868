/*
 * Creates and discards an anonymous Handler bound to the main looper.
 */
package com.baidu.newbridge.main.im.uiloop;

import android.os.Handler;
import android.os.Looper;

public class UILooper {
    public UILooper(){
         new Handler(Looper.getMainLooper()){
         };
    }
}
