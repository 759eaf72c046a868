/*
 * Converts dp and sp to pixels and reads the screen size from display metrics. Overloads that take
 * a Context use that context's resources. The context-free ones use Resources.getSystem(), whose
 * metrics ignore any configuration the app applies to its own resources. The remaining methods are
 * aliases that forward to dp2px, sp2px or getScreenWidth.
 */
package com.baidu.crm.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return toPx(context.getResources().getDisplayMetrics(), dp);
    }

    /**
     * Uses the system display metrics, so no context is needed.
     */
    public static int dp2px(float dp) {
        return toPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2pxNoContext(float dp) {
        return dp2px(dp);
    }

    public static int a(float dp) {
        return dp2px(dp);
    }

    public static int b(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 45 px at density
        // 2.0 gives 22.5 + 0.5 = 23.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // applyDimension scales by the font scale as well as the density, so the user's text-size
        // setting changes the result.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int h(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        // widthPixels reflects the current orientation, so width and height swap when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int e(Context context) {
        return getScreenWidth(context);
    }

    private static int toPx(DisplayMetrics metrics, float dp) {
        // For example, 16 dp at density 2.75 gives 44 + 0.5 = 44.5, cast to 44. Negative values
        // truncate toward zero after the offset, so -1 dp at density 2.0 gives -1.5 and the cast
        // yields -1.
        return (int) (dp * metrics.density + 0.5f);
    }
}
