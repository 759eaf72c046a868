// Stand-in for the maker's closed mini-program engine: screen sizes, unit conversion and small view
// effects.
package com.baidu.swan.apps.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.runtime.Swan;

public class SwanAppUIUtils {

    /**
     * dp in pixels, rounded.
     */
    public static int dp2px(float dp) {
        return Math.round(h(dp));
    }

    public static int g(float dp) {
        return dp2px(dp);
    }

    public static float h(float dp) {
        return dp * AppRuntime.a().getResources().getDisplayMetrics().density;
    }

    /**
     * The status bar's height in pixels, 0 when the system names none.
     */
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int z() {
        Context context = AppRuntime.a();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int s(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen's width and height in pixels.
     */
    public static Pair<Integer, Integer> n(Activity activity) {
        DisplayMetrics metrics = (activity != null ? activity : AppRuntime.a()).getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The mini-program's window as a bitmap, null when no activity shows or it is not laid out.
     */
    public static Bitmap takeScreenshot() {
        Activity activity = Swan.get().getActivity();
        if (activity == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Shows view at pressedAlpha while it is pressed and at normalAlpha otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void addPressedAlphaEffect(View view, float pressedAlpha, float normalAlpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(normalAlpha);
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(pressedAlpha);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(normalAlpha);
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
