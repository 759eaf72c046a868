/*
 * An image view that spins its own drawable without end as a loading indicator. One rotation set
 * is built at construction and reused by every show() and hide(). show() attaches and starts the
 * rotation, then makes the view visible. hide() detaches and cancels it, then removes the view
 * from layout.
 */
package com.baidu.newbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleLoadingView extends AppCompatImageView {

    private AnimationSet animationSet;

    public CircleLoadingView(Context context) {
        super(context);
        init(context);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private AnimationSet createAnim() {
        // Passing true makes the children use the set's interpolator, so the linear interpolator
        // set below gives the rotation a constant speed.
        AnimationSet animationSet = new AnimationSet(true);

        // Turns from 0 to 359 degrees about the view's center (half its own width and height), one
        // turn every 1500 ms, repeating forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(1500);

        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(rotateAnimation);
        return animationSet;
    }

    private void init(Context context) {
        animationSet = createAnim();
    }

    public void hide() {
        // Detaching before cancelling leaves the view holding no animation while hidden; the same
        // set is attached again by show().
        setAnimation(null);
        animationSet.cancel();
        setVisibility(View.GONE);
    }

    public void show() {
        setAnimation(animationSet);
        startAnimation(animationSet);
        setVisibility(View.VISIBLE);
    }
}
