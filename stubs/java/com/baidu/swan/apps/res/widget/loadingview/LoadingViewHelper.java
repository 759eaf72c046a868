// Stand-in for the maker's closed mini-program engine: shows a spinner over a container while it loads.
package com.baidu.swan.apps.res.widget.loadingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingViewHelper {
    private static final String TAG = "swan_loading_view";

    /**
     * Adds one spinner to container (none when it already shows one or the activity is gone).
     */
    public static void showLoading(Activity activity, ViewGroup container) {
        if (activity == null || activity.isFinishing() || container == null || container.findViewWithTag(TAG) != null) {
            return;
        }
        ProgressBar loading = new ProgressBar(activity);
        loading.setTag(TAG);
        container.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void removeLoading(ViewGroup container) {
        if (container == null) {
            return;
        }
        View loading = container.findViewWithTag(TAG);
        if (loading != null) {
            container.removeView(loading);
        }
    }
}
