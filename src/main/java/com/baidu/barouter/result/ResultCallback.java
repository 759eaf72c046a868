package com.baidu.barouter.result;

import android.content.Intent;

/**
 * Receives the result of a module opened for a result.
 */
public interface ResultCallback {
    void onResult(int resultCode, Intent data);
}
