/*
 * Detects the soft keyboard by watching the activity's visible window height on every global
 * layout pass. The first pass records a baseline; each later change larger than keyboardThreshold
 * fires onSoftInputShown when the area shrinks or onSoftInputHidden when it grows, and the new
 * height then becomes the baseline. The layout listener is attached to the decor view in the
 * constructor.
 */
package com.baidu.newbridge.utils.function;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftInputManger {

    public View decorView;
    /**
     * A value of 0 means no baseline has been recorded yet.
     */
    public int previousHeight;

    public void setSoftInputListener(OnSoftInputListener softInputListener) {
        this.softInputListener = softInputListener;
    }

    public OnSoftInputListener softInputListener;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Starts at 0, so unless a caller sets it, any change in height fires a callback.
     */
    public int keyboardThreshold;

    public SoftInputManger(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int h = r.height();
                if (previousHeight == 0) {
                    //记录初始的可见高度
                    previousHeight = h;
                    return;
                }
                //比较两次的高度变化
                if (previousHeight == h) {
                    return;
                }

                // For example, with baseline 1200 and threshold 200, a new height of 1900 fires
                // hidden, 500 fires shown, and 1300 fires neither.
                if (h - previousHeight > keyboardThreshold) {
                    //可见区域变大，键盘收起
                    if (softInputListener != null) {
                        softInputListener.onSoftInputHidden();
                    }
                }
                if (previousHeight - h > keyboardThreshold) {
                    //可见区域变小，键盘弹出
                    if (softInputListener != null) {
                        softInputListener.onSoftInputShown();
                    }
                }
                // The baseline moves even when the change is below the threshold, so small steps
                // are compared with the latest height, not the first.
                previousHeight = h;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

}
