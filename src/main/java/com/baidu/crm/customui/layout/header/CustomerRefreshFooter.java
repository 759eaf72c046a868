/*
 * Footer view that switches between a Lottie loading animation and a completion panel, both
 * inflated from one shared layout into this view. onStateChanged maps refresh states onto
 * showPullState, showReleaseState or startLoading, and each of these shows the animation and hides
 * the panel. onFinish instead calls showCompleteState, which hides the animation and slides the
 * panel into place. translationDistance and animationDuration are read each time that slide
 * starts, so changing them affects the next completion.
 */
package com.baidu.crm.customui.layout.header;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.crm.customui.R;
import com.baidu.crm.customui.layout.api.RefreshFooter;
import com.baidu.crm.customui.layout.api.RefreshLayout;
import com.baidu.crm.customui.layout.constant.RefreshState;
import com.baidu.crm.utils.log.LogUtil;

public class CustomerRefreshFooter extends AbstractClassicsAbstract<CustomerRefreshFooter> implements RefreshFooter {
    public LottieAnimationView lottieView;
    public LinearLayout completeLayout;
    /**
     * Starting translationY offset in pixels for the completion slide; the panel moves from this
     * offset back to 0.
     */
    public float translationDistance = 200f; // 设置移动距离
    public int animationDuration = 200; // 动画持续时间（毫秒）

    public CustomerRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Passing this as root attaches the inflated children to the footer itself, so the
        // returned view is this footer and the lookups search its subtree.
        View inflate = View.inflate(context, R.layout.page_data_loader_loading_layout_newbridge, this);
        lottieView = inflate.findViewById(R.id.lottie);
        completeLayout = inflate.findViewById(R.id.ll_complete);
        ImageView ivComplete = inflate.findViewById(R.id.iv_complete);
        TextView tvComplete = inflate.findViewById(R.id.tv_complete);
        lottieView.setVisibility(VISIBLE);
        completeLayout.setVisibility(GONE);

    }

    public final void showPullState() {
        // Cancelling and rewinding to progress 0 leaves the animation stopped on its first frame
        // until startLoading plays it again.
        lottieView.cancelAnimation();
        lottieView.setProgress(0f);
        lottieView.setVisibility(VISIBLE);
        completeLayout.setVisibility(GONE);
    }

    public final void showReleaseState() {
        lottieView.cancelAnimation();
        lottieView.setProgress(0f);
        lottieView.setVisibility(VISIBLE);
        completeLayout.setVisibility(GONE);
    }

    public final void showCompleteState() {
        lottieView.cancelAnimation();
        lottieView.setProgress(0f);
        lottieView.setVisibility(GONE);
        completeLayout.setVisibility(VISIBLE);
        animateTranslation(completeLayout);
    }

    /**
     * X is animated from 0 to 0, so only Y moves: with the defaults the view rises from 200 px
     * below its place to 0 over 200 ms.
     */
    public final void animateTranslation(View view) {
        ObjectAnimator animatorX = new ObjectAnimator();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0f, 0f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", translationDistance, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY);
        animatorSet.setDuration(animationDuration);
        animatorSet.start();
    }

    public final void startLoading() {
        lottieView.setVisibility(VISIBLE);
        lottieView.playAnimation();
        // Progress is reset after play starts, so each loading phase runs from the first frame.
        lottieView.setProgress(0f);
        completeLayout.setVisibility(GONE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The panel is shown before the superclass computes its result, which is returned
        // unchanged.
        showCompleteState();
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed, and RefreshReleased which only logs, leave the current views as they
        // are; Loading and Refreshing both play the animation.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                showPullState();
                break;
            case Loading:
                startLoading();
                break;
            case RefreshReleased:
                LogUtil.debug("--RefreshReleased--");
                break;
            case ReleaseToRefresh:
            case ReleaseToTwoLevel:
                showReleaseState();
                break;
            case Refreshing:
                startLoading();
                break;
            default:
                break;
        }
    }
}
