// Stand-in for the maker's closed mini-program engine: main-thread posting and facts about the
// running mini-program.
package com.baidu.swan.apps.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.common.util.DeviceId;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.pms.model.PMSAppInfo;

public class SwanAppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * Always posts, even from the main thread.
     */
    public static void postOnUi(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postOnUiDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void n0(Runnable runnable, long delayMillis) {
        postOnUiDelayed(runnable, delayMillis);
    }

    /**
     * Whether the running mini-program is an agent (an assistant-style program): its package record
     * (fetched when it was opened) says so by its frame type.
     */
    public static boolean isAgentRuntime() {
        SwanApp app = Swan.get().getApp();
        PMSAppInfo record = app == null ? null : app.getInfo().getAppInfo();
        return record != null && record.frameType == PMSAppInfo.FRAME_TYPE_AGENT;
    }

    public static boolean isAgent() {
        return isAgentRuntime();
    }

    public static String getDeviceId() {
        return DeviceId.getCUID(AppRuntime.a());
    }

    /**
     * The recent-tasks icon of a mini-program: a square in its theme colour, a circle when round.
     * The engine draws the app's logo in it; the stand-in has no logo to draw.
     */
    public static Bitmap createTaskIcon(SwanAppLaunchInfo<?> info, String title, boolean round) {
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor((int) info.getThemeColor());
        Canvas canvas = new Canvas(icon);
        if (round) {
            canvas.drawCircle(48, 48, 48, paint);
        } else {
            canvas.drawRect(0, 0, 96, 96, paint);
        }
        return icon;
    }

    /**
     * The route of the page in front (null with no web page in front).
     */
    public static SwanAppPageParam getCurrentPageParam() {
        com.baidu.swan.apps.core.fragment.SwanAppFragment page = SwanAppController.getInstance().getSwanAppFragment();
        return page == null ? null : page.getPageParams();
    }
}
