// Stand-in for the maker's closed mini-program engine: preferences kept under a name of their own.
package com.baidu.swan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class SwanDefaultSharedPrefsImpl {
    public final SharedPreferences prefs;

    public SwanDefaultSharedPrefsImpl(String name) {
        prefs = AppRuntime.a().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
