package com.baidu.crm.utils;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Measures the view with no size limit and returns its natural width. Views already laid out
     * are measured again the same way.
     */
    public static int getViewWidth(View view) {
        measureUnspecified(view);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        measureUnspecified(view);
        return view.getMeasuredHeight();
    }

    public static int measureWidth(View view) {
        return getViewWidth(view);
    }

    public static int measureHeight(View view) {
        return getViewHeight(view);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /**
     * Focuses the view and asks for the keyboard.
     */
    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Clips the view to a rounded rectangle of radius px.
     */
    public static void setRoundCorner(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static void d(View view, int radius) {
        setRoundCorner(view, radius);
    }

    /**
     * Loads the drawable with bounds of widthDp x heightDp, ready for setCompoundDrawables.
     */
    public static Drawable getSizedDrawable(View view, int resId, int widthDp, int heightDp) {
        Context context = view.getContext();
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, ScreenUtil.dp2px(context, widthDp), ScreenUtil.dp2px(context, heightDp));
        return drawable;
    }

    /**
     * Puts the sized drawable on the left of the text and clears the other compound drawables.
     */
    public static void setTextDrawable(TextView textView, int resId, int widthDp, int heightDp) {
        textView.setCompoundDrawables(getSizedDrawable(textView, resId, widthDp, heightDp), null, null, null);
    }

    private static void measureUnspecified(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
