// Stand-in for the maker's closed mini-program engine: the content provider of the user's pinned and
// recently used mini-programs (paths "topping" and "history"), over the engine's database
// (SwanAppDbControl). The host's manifest declares it.
package com.baidu.swan.apps.database.favorite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.baidu.swan.apps.database.SwanAppDbControl;

public class SwanAppFavoriteProviderImpl extends ContentProvider {
    public static final String AUTHORITY = "com.baidu.aipurchase.buyer.swan.favorite";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * The table a path names.
     */
    static String table(Uri uri) {
        String path = uri.getLastPathSegment();
        if ("topping".equals(path)) {
            return "ai_apps_topping";
        }
        if ("history".equals(path)) {
            return "ai_apps_history";
        }
        throw new IllegalArgumentException("unknown uri " + uri);
    }

    SQLiteDatabase database() {
        return SwanAppDbControl.getInstance(getContext()).getDatabase();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = database().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long row = database().insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (row < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, row);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = database().delete(table(uri), selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = database().update(table(uri), values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
