// Stand-in for the maker's closed mini-program engine: where the recently used mini-programs are read.
package com.baidu.swan.apps.database.history;

import android.net.Uri;

import com.baidu.swan.apps.database.favorite.SwanAppFavoriteProviderImpl;

public class SwanAppHistoryContracts {

    public static Uri getHistoryUri() {
        return SwanAppFavoriteProviderImpl.CONTENT_URI.buildUpon().appendPath("history").build();
    }
}
