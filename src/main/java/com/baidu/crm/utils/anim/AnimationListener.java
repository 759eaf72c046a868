package com.baidu.crm.utils.anim;

import android.view.animation.Animation;

/**
 * Callbacks of the animations started by AnimationUtils. Only the end matters to most callers,
 * so start and repeat do nothing unless overridden, and the end is passed on to
 * onAnimationFinish. The animation may be null when nothing was animated.
 */
public abstract class AnimationListener {

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        onAnimationFinish(animation);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public abstract void onAnimationFinish(Animation animation);
}
