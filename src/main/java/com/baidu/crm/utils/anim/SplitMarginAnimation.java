/*
 * Two-phase margin animation. Up to splitPoint, the upper view's top margin slides from 0 to
 * -offset while the lower view stays at maxTopMargin. After that the upper view holds at -offset
 * while the lower view's top margin shrinks to 0.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

class SplitMarginAnimation extends Animation {
    public View upperView;
    public View lowerView;
    public int offset;
    public float splitPoint;
    public int maxTopMargin;

    @Override
    public void applyTransformation(float currentTime, Transformation transformation) {
        // 第一阶段移动上部view到目标位置
        // 第二阶段移动下部view到目标位置
        int upperMargin;
        int lowerMargin;
        if (currentTime <= splitPoint) {
            // 在阶段1
            int currentOffset = (int)(currentTime * offset * -1 * (1 / splitPoint));
            upperMargin = currentOffset;
            lowerMargin = maxTopMargin;
        } else {
            // 在阶段2
            upperMargin = offset * -1;
            // rate rescales the rest of the timeline to 0..1. With splitPoint 0.5, maxTopMargin
            // 200 and time 0.75, rate is 0.5 and the margin is 100. With splitPoint 1 this branch
            // never runs.
            float rate = (currentTime - splitPoint) / (1 - splitPoint);
            int currentMaxMargin = (int)(maxTopMargin * (1 - rate));
            lowerMargin = currentMaxMargin;
        }
        ViewGroup.MarginLayoutParams upperParams
                = (ViewGroup.MarginLayoutParams) upperView.getLayoutParams();
        upperParams.topMargin = upperMargin;
        upperView.requestLayout();
        // lowerView must be a ConstraintLayout child and upperView needs margin layout params, or
        // these casts throw.
        ConstraintLayout.LayoutParams layoutParams
                = (ConstraintLayout.LayoutParams) lowerView.getLayoutParams();
        layoutParams.topMargin = lowerMargin;
        lowerView.requestLayout();
    }
}
