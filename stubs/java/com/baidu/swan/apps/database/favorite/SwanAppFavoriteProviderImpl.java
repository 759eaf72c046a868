// Stand-in for the maker's closed mini-program engine: the content provider of the user's favourite
// and pinned mini-programs; the stand-in declares no provider, so queries through it find nothing.
package com.baidu.swan.apps.database.favorite;

import android.net.Uri;

public class SwanAppFavoriteProviderImpl {
    public static final String AUTHORITY = "com.baidu.aipurchase.buyer.swan.favorite";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
}
