// Stand-in for the maker's closed mini-program engine: one loaded mini-program, known by its URL
// (scheme://swan/<app key>/<page path>).
package com.baidu.swan.apps.runtime;

import android.net.Uri;

import java.util.List;

public class SwanApp {
    public final String url;
    /**
     * The app key: the first path segment of the URL.
     */
    public final String id;

    public SwanApp(String url) {
        this.url = url;
        List<String> segments = Uri.parse(url).getPathSegments();
        id = segments.isEmpty() ? "" : segments.get(0);
    }

    /**
     * The mini-program loaded now, or null.
     */
    public static SwanApp M() {
        return Swan.I().app;
    }
}
