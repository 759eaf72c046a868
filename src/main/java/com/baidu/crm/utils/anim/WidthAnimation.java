/*
 * Animation that interpolates a view's layout width from startWidth to endWidth and shows the view
 * if it is hidden.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class WidthAnimation extends Animation {
    public int startWidth;
    public int endWidth;
    public View view;

    @Override
    public void applyTransformation(float currentTime, Transformation transformation) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // startWidth 0, endWidth 300 at time 0.4 gives 120. The cast truncates fractional pixels.
        layoutParams.width = (int)(startWidth + ((endWidth - startWidth) * currentTime));
        view.requestLayout();
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
