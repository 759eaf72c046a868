/*
 * A ViewFlipper that cycles given views on a timer, sliding the next one up from below while the
 * current one slides up and away, with an optional fade. Timing and the fade flag come from XML
 * attributes at construction. setViews replaces the children, wires per-position clicks to the
 * shared listener, and starts flipping.
 */
package com.baidu.newbridge.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.baidu.aipurchase.buyer.R;

import java.util.List;

public class VerticalMarqueeView extends ViewFlipper {
    private boolean isSetAlphaAnim = true;
    private int interval = 5000;
    private int animDuration = 2000;

    private OnItemClickListener onItemClickListener;

    /**
     * Only the inflation constructor exists, so the view is made from layout XML or with an
     * explicit AttributeSet.
     */
    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewUp, defStyle, 0);
        // Indices 0, 1 and 2 are positions in the MarqueeViewUp styleable array and must follow
        // its attribute order; missing attributes keep the 5000 ms interval, the 2000 ms duration
        // and the fade on.
        isSetAlphaAnim = typedArray.getBoolean(2, isSetAlphaAnim);
        interval = typedArray.getInteger(1, interval);
        animDuration = typedArray.getInteger(0, animDuration);
        typedArray.recycle();
        setFlipInterval(interval);

        AlphaAnimation inAlphaAnimation = new AlphaAnimation(0, 1);
        inAlphaAnimation.setDuration(animDuration);
        AlphaAnimation outAlphaAnimation = new AlphaAnimation(1, 0);
        outAlphaAnimation.setDuration(animDuration);

        //移入移出动画
        TranslateAnimation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        TranslateAnimation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        outAnim.setDuration(animDuration);
        inAnim.setDuration(animDuration);
        // The entering set uses outAnim, which rises from one own height below to its place; the
        // leaving set uses inAnim, which rises from its place by one height. Equal durations keep
        // them moving together.
        AnimationSet inAnimationSet = new AnimationSet(false);
        inAnimationSet.addAnimation(outAnim);
        AnimationSet outAnimationSet = new AnimationSet(false);
        outAnimationSet.addAnimation(inAnim);

        // With the fade, the entering view goes from clear to opaque and the leaving one the
        // reverse, over the same duration.
        if (isSetAlphaAnim) {
            inAnimationSet.addAnimation(inAlphaAnimation);
            outAnimationSet.addAnimation(outAlphaAnimation);
        }

        setInAnimation(inAnimationSet);
        setOutAnimation(outAnimationSet);
    }

    //设置View
    public void setViews(final List<View> views) {
        // A null or empty list is ignored, leaving the current children and flipping as they were.
        if (views == null || views.size() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            // Replaces any click listener already on each view; position is captured per view and
            // the list is read at click time.
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });
            // addView throws if a view already has another parent.
            addView(views.get(i));
        }
        startFlipping();
    }

    /**
     * Returns the given view's listener, or null if none was set.
     */
    public static OnItemClickListener getOnItemClickListener(VerticalMarqueeView verticalMarqueeView) {
        return verticalMarqueeView.onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
