/*
 * Forwards animation callbacks to an optional AnimationListener. When the animation ends, it makes
 * the view visible after the listener has run.
 */
package com.baidu.crm.utils.anim;

import android.view.View;
import android.view.animation.Animation;

class VisibleOnEndListener implements Animation.AnimationListener {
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
        // view must be set before the animation ends. This check runs after the listener, so a
        // listener that hides the view is overridden.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
