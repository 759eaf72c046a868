/*
 * Starts view animations. animateExpand moves a view's layout height between two values over 300ms
 * and relays lifecycle callbacks to an optional AnimationListener. The other methods inflate an
 * XML Animation or AnimatorSet and start it on the view. animateExpand leaves the view visible on
 * every path, including the early return.
 */
package com.baidu.crm.utils.anim;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationUtils {

    public static void animateExpand(View view, int originalHeight, int finalHeight, AnimationListener listener) {
        // With no view or no layout params there is nothing to animate. The view is just shown and
        // the listener gets onAnimationEnd(null) at once, so listeners must accept a null
        // animation.
        if (view == null || view.getLayoutParams() == null) {
            if (view != null && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Linear height interpolation: from 0 to 200 at interpolatedTime 0.5 gives 100.
                // The int cast truncates fractional pixels.
                view.getLayoutParams().height = (int) (originalHeight + ((finalHeight - originalHeight) * interpolatedTime));
                view.requestLayout();
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        };

        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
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

            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }
        });
        // 从初始高度开始
        view.getLayoutParams().height = originalHeight;
        view.requestLayout();
        view.setVisibility(View.VISIBLE);
        view.setAnimation(animation);
        view.startAnimation(animation);
    }

    /**
     * 加载并启动Animation
     *
     * @param view 目标对象
     * @param animId 动画xml id
     */
    public static void startAnimationById(View view, int animId) {
        startAnimationByIdWithListener(view, animId, null);
    }

    /**
     * 加载并启动Animation
     *
     * @param view 目标对象
     * @param animId 动画xml id
     */
    public static void startAnimationByIdWithListener(View view, int animId, Animation.AnimationListener listener) {
        // The listener may be null; startAnimationById passes null.
        Animation anim = android.view.animation.AnimationUtils.loadAnimation(view.getContext(), animId);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    /**
     * 加载并启动Animator
     *
     * @param view 目标对象
     * @param animId 动画xml id
     */
    public static void startAnimatorById(View view, int animId, Animator.AnimatorListener listener) {
        // The cast requires the XML root to be a set element. An objectAnimator root makes
        // loadAnimator return a non-set animator, and this line throws ClassCastException.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), animId);
        animatorSet.setTarget(view);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
