/*
 * Provides a cookie result callback that ignores the value it receives.
 */
package com.baidu.newbridge.utils;

import android.webkit.ValueCallback;

class CookieResultCallback implements ValueCallback<Boolean> {
    @Override
    public void onReceiveValue(Boolean value) {

    }
}
