// Stand-in for the maker's closed package service: its runtime (context, debug switch, the
// preferences its nodes keep their config in).
package com.baidu.swan.pms;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.SwanAppLibConfig;

public class PMSRuntime {
    private static final PMSRuntime INSTANCE = new PMSRuntime();

    /**
     * The package service's preferences, written at once.
     */
    public static class Prefs {
        private final SharedPreferences preferences;

        Prefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getString(String key, String fallback) {
            return preferences.getString(key, fallback);
        }

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public void remove(String key) {
            preferences.edit().remove(key).apply();
        }
    }

    private Prefs prefs;

    public static PMSRuntime get() {
        return INSTANCE;
    }

    public static Context getPmsContext() {
        return AppRuntime.a();
    }

    public boolean isDebug() {
        return SwanAppLibConfig.DEBUG;
    }

    public synchronized Prefs getSharedPrefs() {
        if (prefs == null) {
            prefs = new Prefs(getPmsContext().getSharedPreferences("swan_pms", Context.MODE_PRIVATE));
        }
        return prefs;
    }
}
