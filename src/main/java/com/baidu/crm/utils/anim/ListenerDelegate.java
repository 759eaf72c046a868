/*
 * Adapts Animation.AnimationListener to the package's AnimationListener. Start, end and repeat
 * callbacks are forwarded unchanged when a listener is set, and nothing happens when the field is
 * null.
 */
package com.baidu.crm.utils.anim;

import android.view.animation.Animation;

class ListenerDelegate implements Animation.AnimationListener {
    public AnimationListener listener;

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
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
