// Stand-in for the maker's closed mini-program engine: reads the history of used mini-programs.
package com.baidu.swan.apps.database.history;

import android.database.Cursor;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class SwanAppHistoryHelper {

    /**
     * Where the mini-program was first opened from, or null when its history row is missing.
     */
    public static String queryRootSource(String appId) {
        try (Cursor cursor = AppRuntime.getAppContext().getContentResolver().query(SwanAppHistoryContracts.getHistoryUri(),
                new String[]{"root_source"}, "app_id = ?", new String[]{appId}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
