// Stand-in for the maker's closed mini-program engine: whether the device is online.
package com.baidu.swan.apps.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class SwanAppNetworkUtils {

    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppRuntime.a());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
