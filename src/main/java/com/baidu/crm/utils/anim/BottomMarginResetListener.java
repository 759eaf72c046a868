/*
 * Relays animation lifecycle callbacks to an optional AnimationListener. When the animation ends,
 * it sets the view's bottom margin back to 0 after the listener has run.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

class BottomMarginResetListener implements Animation.AnimationListener {
    public AnimationListener listener;
    public View view;

    @Override
    public void onAnimationStart(Animation animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
        // 恢复底部margin
        ConstraintLayout.LayoutParams layoutParams
                = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = 0;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
