/*
 * Keeps a process-wide manager that stores launch tips in their own preferences file. The
 * singleton is built lazily with double-checked locking. saveTips replaces the whole stored set,
 * writing the version next to each tip number and message.
 */
package com.baidu.swan.config.tips;

import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.config.R;
import com.baidu.swan.utils.SwanDefaultSharedPrefsImpl;

import java.util.HashMap;
import java.util.Map;

public class SwanLaunchTipsManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static SwanLaunchTipsManager instance;
    public SwanLaunchTipsSharedPrefs prefs;

    public SwanLaunchTipsManager() {
        prefs = new SwanLaunchTipsSharedPrefs();
        AppRuntime.a().getString(R.string.swan_launch_failed_default_dialog_msg);
        AppRuntime.a().getString(R.string.swan_launch_failed_default_toast_msg);
    }

    /**
     * @return 单例
     */
    public static SwanLaunchTipsManager getInstance() {
        if (instance == null) {
            synchronized (SwanLaunchTipsManager.class) {
                if (instance == null) {
                    instance = new SwanLaunchTipsManager();
                }
            }
        }
        return instance;
    }

    public void saveTips(HashMap<String, String> tipsMap, int version) {
        // An empty map or a non-positive version leaves the tips already stored untouched.
        if (tipsMap == null || tipsMap.isEmpty() || version <= 0) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Clearing first drops tips that are absent from the new set, so the file holds only the
        // latest version.
        editor.clear();
        editor.putInt("tips_config_version", version);
        for (Map.Entry<String, String> entry : tipsMap.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static class SwanLaunchTipsSharedPrefs extends SwanDefaultSharedPrefsImpl {
        public SwanLaunchTipsSharedPrefs() {
            super("swan_launch_tips_config_sp_name");
        }
    }
}
