/*
 * Animation that linearly moves a view from one size and position to another. Each frame it writes
 * width and height into the view's layout params, sets x and y, and makes the view visible if it
 * is not.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class BoundsAnimation extends Animation {
    public int startWidth;
    public int endWidth;
    public int startHeight;
    public int endHeight;
    public int startX;
    public int endX;
    public int startY;
    public int endY;
    public View view;

    @Override
    public void applyTransformation(float currentTime, Transformation transformation) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each value is start + (end - start) * currentTime, truncated. Width 100 to 300 at 0.25
        // gives 150, and x 40 to 0 at 0.5 gives 20.
        layoutParams.width = (int)(startWidth + ((endWidth - startWidth) * currentTime));
        layoutParams.height = (int)(startHeight + ((endHeight - startHeight) * currentTime));
        int x = (int)(startX + ((endX - startX) * currentTime));
        int y = (int)(startY + ((endY - startY) * currentTime));
        view.setX(x);
        view.setY(y);
        view.requestLayout();
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
