/*
 * Animation that shrinks a ConstraintLayout child's top margin linearly from startMargin to 0, and
 * shows the view if it is hidden.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

class TopMarginAnimation extends Animation {
    public int startMargin;
    public View view;
    @Override
    public void applyTransformation(float currentTime, Transformation transformation) {
        // 顶部margin从startMargin逐渐减小到0
        ConstraintLayout.LayoutParams layoutParams
                = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // startMargin 120 at time 0.5 gives 60; at time 1 the margin is 0.
        int newMargin = (int) (startMargin * (1 - currentTime));
        layoutParams.topMargin = newMargin;
        view.requestLayout();
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
