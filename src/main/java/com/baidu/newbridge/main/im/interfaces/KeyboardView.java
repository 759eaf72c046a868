/*
 * Contract for a component that takes a Context in init and returns a View from getView.
 */
package com.baidu.newbridge.main.im.interfaces;

import android.content.Context;
import android.view.View;

public interface KeyboardView {
    void init(Context context);

    View getView();
}
