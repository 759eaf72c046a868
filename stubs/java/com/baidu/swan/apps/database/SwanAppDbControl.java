// Stand-in for the maker's closed mini-program engine: its SQLite database (the table of pinned
// mini-programs, written directly by the pinning code, and the history of used ones).
package com.baidu.swan.apps.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class SwanAppDbControl extends SQLiteOpenHelper {
    private static volatile SwanAppDbControl instance;

    private SwanAppDbControl(Context context) {
        super(context, "ai_apps.db", null, 1);
    }

    public static SwanAppDbControl getInstance(Context context) {
        if (instance == null) {
            synchronized (SwanAppDbControl.class) {
                if (instance == null) {
                    instance = new SwanAppDbControl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ai_apps_topping (app_id TEXT PRIMARY KEY, app_name TEXT, app_icon TEXT,"
                + " frame_type INTEGER, pay_protected INTEGER, topping_time INTEGER, live_start_time INTEGER,"
                + " live_scheme TEXT, sort_index INTEGER, root_source TEXT)");
        // The mini-programs the user ran, newest visit last written.
        db.execSQL("CREATE TABLE ai_apps_history (app_id TEXT PRIMARY KEY, app_name TEXT, app_icon TEXT,"
                + " frame_type INTEGER, pay_protected INTEGER, root_source TEXT, visit_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The writable database, or null when it can't be opened.
     */
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            return null;
        }
    }
}
