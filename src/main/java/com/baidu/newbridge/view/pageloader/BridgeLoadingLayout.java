/*
 * A pull-to-refresh loading layout that switches between a Lottie loading animation and a
 * "complete" row holding an icon and a text. The CustomLayout callbacks decide which of the two is
 * shown. setCompleteText sets whether the complete row has anything to show. Empty text marks both
 * children INVISIBLE, and refreshing() and resetRefreshComplete() read that as "hide the row".
 * fakeLoading, set by the caller, makes the next refreshing() act like completion and then clears
 * itself; while it is set, reset() changes nothing.
 */
package com.baidu.newbridge.view.pageloader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.pulltorefresh.CustomLayout;

/**
 * 桥加载更多layout
 */
public class BridgeLoadingLayout extends CustomLayout {

    private LottieAnimationView mLottie;
    private LinearLayout mLayoutComplete;//底部加载完成提示文字
    private ImageView mIvComplete;
    private TextView mTvComplete;

    /**
     * A one-shot flag. It is cleared only by refreshing() or by the caller.
     */
    private boolean fakeLoading = false;
    //上拉刷新,下拉刷新两种动画
    private boolean mPullDown = true;

    public BridgeLoadingLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * mPullDown must be set before initView, which reads it. The other constructors keep the
     * default of true.
     */
    public BridgeLoadingLayout(Context context, boolean pullDown) {
        super(context);
        mPullDown = pullDown;
        initView(context);
    }

    public boolean isFakeLoading() {
        return fakeLoading;
    }

    public void setFakeLoading(boolean fakeLoading) {
        this.fakeLoading = fakeLoading;
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search inside it.
        View loadLayout = View.inflate(context, R.layout.page_data_loader_loading_layout_newbridge, this);
        mLottie = loadLayout.findViewById(R.id.lottie);
        // Only the pull-up variant replaces the animation, with the asset path given; otherwise
        // the inflated view keeps its own.
        if (mPullDown == false) {
            mLottie.setAnimation("lottie/lottie_loading_list_pull_up_data.json");
        }
        mLayoutComplete = loadLayout.findViewById(R.id.ll_complete);
        mIvComplete = loadLayout.findViewById(R.id.iv_complete);
        mTvComplete = loadLayout.findViewById(R.id.tv_complete);
        // Starts in the loading state, with the complete row hidden.
        mLottie.setVisibility(VISIBLE);
        mLayoutComplete.setVisibility(GONE);
    }

    public BridgeLoadingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BridgeLoadingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onPull(float scale) {
        // The pull distance is ignored; every pull rewinds the animation to its first frame and
        // shows it in place of the complete row.
        mLottie.cancelAnimation();
        mLottie.setProgress(0);
        mLottie.setVisibility(VISIBLE);
        mLayoutComplete.setVisibility(GONE);
    }

    @Override
    public void pullToRefresh() {
        mLottie.cancelAnimation();
        mLottie.setProgress(0);
        mLottie.setVisibility(VISIBLE);
        mLayoutComplete.setVisibility(GONE);
    }

    /**
     * Nothing changes on release; the animation only plays from refreshing().
     */
    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void refreshing() {
        if (!fakeLoading) {
            mLottie.setVisibility(VISIBLE);
            mLottie.playAnimation();
            mLottie.setProgress(0);
            mLayoutComplete.setVisibility(GONE);
        } else {
            //补充请求,需要特殊处理
            mLottie.cancelAnimation();
            mLottie.setProgress(0);
            mLottie.setVisibility(GONE);
            // Only both children INVISIBLE counts as empty. An icon that is GONE next to visible
            // text still shows the row.
            if (mIvComplete.getVisibility() == View.INVISIBLE && mTvComplete.getVisibility() == View.INVISIBLE) {
                mLayoutComplete.setVisibility(GONE);
            } else {
                mLayoutComplete.setVisibility(VISIBLE);
                appearFromBottom(mLayoutComplete);
            }
            // Clearing the flag here means only one refreshing() call is treated as completion.
            fakeLoading = false;
        }
    }

    @Override
    public void resetRefreshComplete() {
        mLottie.cancelAnimation();
        mLottie.setProgress(0);
        mLottie.setVisibility(GONE);
        //如果数据为空的话,隐藏加载完成布局
        if (mIvComplete.getVisibility() == View.INVISIBLE && mTvComplete.getVisibility() == View.INVISIBLE) {
            mLayoutComplete.setVisibility(GONE);
        } else {
            mLayoutComplete.setVisibility(VISIBLE);
            appearFromBottom(mLayoutComplete);
        }
    }

    @Override
    public void reset() {
        //补充请求reset需要做特殊处理
        if (!fakeLoading) {
            // While fakeLoading is set, this is skipped so the views stay as they are until
            // refreshing() runs.
            mLottie.cancelAnimation();
            mLottie.setProgress(0);
            mLottie.setVisibility(VISIBLE);
            mLayoutComplete.setVisibility(GONE);
        }
    }

    /**
     * Empty or null text hides both children as INVISIBLE, the empty marker. Otherwise showIcon
     * false uses GONE, so the icon takes no space without being read as empty. Example: ("No
     * more", false) gives icon GONE and text VISIBLE, so resetRefreshComplete() shows the row.
     */
    public void setCompleteText(String text, boolean showIcon) {
        if (TextUtils.isEmpty(text)) {
            mIvComplete.setVisibility(View.INVISIBLE);
            mTvComplete.setVisibility(View.INVISIBLE);
        } else {
            if (showIcon) {
                mIvComplete.setVisibility(View.VISIBLE);
            } else {
                mIvComplete.setVisibility(View.GONE);
            }
            mTvComplete.setVisibility(View.VISIBLE);
            mTvComplete.setText(text);
        }
    }

    /**
     * Applies the same visibility rules as the String overload, for styled text.
     */
    public void setCompleteText(CharSequence text, boolean showIcon) {
        if (TextUtils.isEmpty(text)) {
            mIvComplete.setVisibility(View.INVISIBLE);
            mTvComplete.setVisibility(View.INVISIBLE);
        } else {
            if (showIcon) {
                mIvComplete.setVisibility(View.VISIBLE);
            } else {
                mIvComplete.setVisibility(View.GONE);
            }
            mTvComplete.setVisibility(View.VISIBLE);
            mTvComplete.setText(text);
        }
    }

    /**
     * 从底部弹出，带动画
     */
    private void appearFromBottom(View parent) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // translationX stays at 0, so the view does not move sideways. translationY runs from 200
        // to 0, so the row slides up from 200 px below into place. Both run together over 200 ms.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(parent, "translationX",
                new float[]{0.0F, 0.0F});
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(parent, "translationY",
                new float[]{200.0F, 0.0F});
        AnimatorSet as = new AnimatorSet();
        as.playTogether(new Animator[]{oa1, oa2});
        as.setDuration(200L);
        as.start();
    }
}
