// Stand-in for the maker's closed mini-program engine: opens another mini-program from the one
// running, by its launch URL; Android picks the screen that handles the URL's scheme.
package com.baidu.swan.apps.api.module.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.baidu.swan.apps.process.SwanAppProcessInfo;

public class EmbeddedProgramLaunchUtils {

    public interface IOpenEmbeddedProgramCallback {
        void onSuccess();

        void onFail(String error);
    }

    public static void launch(Activity activity, Uri uri, SwanAppProcessInfo processInfo,
            IOpenEmbeddedProgramCallback callback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            callback.onSuccess();
        } catch (ActivityNotFoundException | SecurityException e) {
            callback.onFail("launch fail: " + e.getMessage());
        }
    }
}
