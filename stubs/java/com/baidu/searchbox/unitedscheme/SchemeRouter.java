// Stand-in for the maker's closed scheme library: opens a scheme URL (an app page, a mini-program,
// a web page) the way the host handles links: the engine runs a mini-program's launch URL in its
// shell, Android picks the screen for the others.
package com.baidu.searchbox.unitedscheme;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.swan.apps.api.module.router.EmbeddedProgramLaunchUtils;

public class SchemeRouter {

    /**
     * False when no screen takes the URL.
     */
    public static boolean invokeScheme(Context context, String url) {
        if (EmbeddedProgramLaunchUtils.launchInShell(Uri.parse(url))) {
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean a(Context context, String url) {
        return invokeScheme(context, url);
    }

    /**
     * source names where the link was opened from ("inside" a mini-program, ...); it does not change
     * where the link goes.
     */
    public static boolean invokeScheme(Context context, Uri uri, String source) {
        return invokeScheme(context, uri.toString());
    }
}
