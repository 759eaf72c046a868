// Stand-in for the maker's closed mini-program engine: its shared preferences.
package com.baidu.swan.apps.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class SwanAppSpHelper {
    private static volatile SwanAppSpHelper instance;
    private final SharedPreferences preferences;

    private SwanAppSpHelper(Context context) {
        preferences = context.getSharedPreferences("swan_app_sp", Context.MODE_PRIVATE);
    }

    public static SwanAppSpHelper getInstance() {
        if (instance == null) {
            synchronized (SwanAppSpHelper.class) {
                if (instance == null) {
                    instance = new SwanAppSpHelper(AppRuntime.a());
                }
            }
        }
        return instance;
    }

    public static SwanAppSpHelper a() {
        return getInstance();
    }

    public String getString(String key, String fallback) {
        return preferences.getString(key, fallback);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long fallback) {
        return preferences.getLong(key, fallback);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
