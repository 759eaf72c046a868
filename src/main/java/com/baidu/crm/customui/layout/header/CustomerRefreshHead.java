/*
 * Header view that switches between a Lottie loading animation and a completion view, both built
 * from one shared layout inflated into this view. onStateChanged maps refresh states onto
 * showPullState, showReleaseState or startLoading, which show the animation and hide every
 * completion view. onFinish calls showCompleteState to hide the animation and slide in either
 * extraView, when a caller has assigned it, or the inflated completion panel. translationDistance
 * and animationDuration are read each time that slide starts.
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
import com.baidu.crm.customui.layout.api.RefreshHeader;
import com.baidu.crm.customui.layout.api.RefreshLayout;
import com.baidu.crm.customui.layout.constant.RefreshState;
import com.baidu.crm.utils.log.LogUtil;

public class CustomerRefreshHead extends AbstractClassicsAbstract<CustomerRefreshHead> implements RefreshHeader {
    public LottieAnimationView lottieView;
    public LinearLayout completeLayout;
    /**
     * Optional view, null unless a caller assigns it; when present it replaces completeLayout as
     * the completion view and is hidden in every other state.
     */
    public View extraView;
    public float translationDistance = 200f; // 设置移动距离
    public int animationDuration = 200; // 动画持续时间（毫秒）

    public CustomerRefreshHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerRefreshHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public final void initView(Context context) {
        // Passing this as root attaches the inflated children to the header itself, so the
        // returned view is this header and the lookups search its subtree.
        View inflate = View.inflate(context, R.layout.page_data_loader_loading_layout_newbridge, this);
        lottieView = inflate.findViewById(R.id.lottie);
        completeLayout = inflate.findViewById(R.id.ll_complete);
        ImageView ivComplete = inflate.findViewById(R.id.iv_complete);
        TextView tvComplete = inflate.findViewById(R.id.tv_complete);
        lottieView.setVisibility(VISIBLE);
        completeLayout.setVisibility(GONE);
        LinearLayout loadingLayout = inflate.findViewById(R.id.loading_view);
    }

    public final void showPullState() {
        // Cancelling and rewinding to progress 0 leaves the animation stopped on its first frame
        // until startLoading plays it again.
        lottieView.cancelAnimation();
        lottieView.setProgress(0f);
        lottieView.setVisibility(VISIBLE);
        if (extraView != null) {
            extraView.setVisibility(GONE);
        }
        completeLayout.setVisibility(GONE);
    }

    public final void showReleaseState() {
        lottieView.cancelAnimation();
        lottieView.setProgress(0f);
        lottieView.setVisibility(VISIBLE);
        if (extraView != null) {
            extraView.setVisibility(GONE);
        }
        completeLayout.setVisibility(GONE);
    }

    public final void showCompleteState() {
        lottieView.cancelAnimation();
        lottieView.setProgress(0f);
        lottieView.setVisibility(GONE);
        // With extraView set, completeLayout stays hidden and only extraView slides in; otherwise
        // the inflated panel does.
        if (extraView != null) {
            extraView.setVisibility(VISIBLE);
            completeLayout.setVisibility(GONE);
            animateTranslation(extraView);
        } else {
            completeLayout.setVisibility(VISIBLE);
            animateTranslation(completeLayout);
        }
    }

    public final void animateTranslation(View view) {
        // X runs from 0 to 0, so only Y moves: with the defaults the view rises from 200 px below
        // to its place over 200 ms.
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
        // Rewinding right after play starts makes each loading phase begin on the first frame.
        lottieView.setProgress(0f);
        if (extraView != null) {
            extraView.setVisibility(GONE);
        }
        completeLayout.setVisibility(GONE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The completion view is shown before the superclass computes its result, which is passed
        // back unchanged.
        showCompleteState();
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Loading and Refreshing both play the animation; RefreshReleased only logs, and unlisted
        // states leave the views unchanged.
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
