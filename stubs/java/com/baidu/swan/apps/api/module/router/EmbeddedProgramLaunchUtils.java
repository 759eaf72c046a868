// Stand-in for the maker's closed mini-program engine: opens another mini-program from the one
// running, by its launch URL. The engine runs its own launch URLs in the shell that shows the
// current mini-program; for other URLs Android picks the screen that handles the URL's scheme.
package com.baidu.swan.apps.api.module.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.baidu.swan.apps.embed.view.SwanAppEmbedView;
import com.baidu.swan.apps.process.SwanAppProcessInfo;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanLaunchSchemeUtils;

public class EmbeddedProgramLaunchUtils {

    public interface IOpenEmbeddedProgramCallback {
        void onSuccess();

        void onFail(String error);
    }

    public static void launch(Activity activity, Uri uri, SwanAppProcessInfo processInfo,
            IOpenEmbeddedProgramCallback callback) {
        if (launchInShell(uri)) {
            callback.onSuccess();
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            callback.onSuccess();
        } catch (ActivityNotFoundException | SecurityException e) {
            callback.onFail("launch fail: " + e.getMessage());
        }
    }

    /**
     * Loads an engine launch URL (<scheme>://swan/<appKey>/...) in the shell showing the current
     * mini-program, on the main thread; false when it is no such URL or no shell shows one.
     */
    public static boolean launchInShell(Uri uri) {
        Object container = Swan.get().getFrameContainer();
        if (!SwanLaunchSchemeUtils.SCHEME.equals(uri.getScheme()) || !"swan".equals(uri.getAuthority())
                || !(container instanceof SwanAppEmbedView)) {
            return false;
        }
        SwanAppEmbedView shell = (SwanAppEmbedView) container;
        shell.post(() -> shell.E(uri.toString(), shell.host));
        return true;
    }
}
