/*
 * Hosts an embedded mini-app view as a bottom sheet whose vertical position is its FrameLayout top
 * margin: 0 is full screen, mHalfTopMargin is the half position and mScreenHeight is fully hidden.
 * On attach it slides in from the bottom, and setRuntimeConfig and applyWindowConfig decide its
 * size, mode and which drags are allowed. onInterceptTouchEvent sorts each touch into one of three
 * zones and decides whether to take the gesture. onTouchEvent then moves the margin, and on
 * release settleOnRelease picks full, half or close. Every margin change also updates the mask,
 * menu button, line view, action-bar offset and outline, and changeStatus keeps mStatus and the
 * frame container in sync.
 */
package com.baidu.swan.apps.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.api.callbacks.SwanLifecycleCallback;
import com.baidu.swan.api.interfaces.ISwanHalfScreenViewApp;
import com.baidu.swan.api.models.SwanAppLifecycleEvent;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.webview.ISwanAppSlaveManager;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime;
import com.baidu.swan.apps.display.SwanDisplayChangeEvent;
import com.baidu.swan.apps.embed.model.SwanAppRuntimeConfig;
import com.baidu.swan.apps.embed.page.ISwanPageManager;
import com.baidu.swan.apps.embed.view.SwanAppEmbedView;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.framework.SwanFrameConfig;
import com.baidu.swan.apps.framework.apps.INightModeChanged;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.process.messaging.SwanAppMessenger;
import com.baidu.swan.apps.process.messaging.SwanMsgCooker;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.config.WindowConfig;
import com.baidu.swan.apps.skin.SwanAppSkinDecorator;
import com.baidu.swan.apps.system.vibrate.utils.SwanAppVibrateManager;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.view.Immersion.SwanAppImmersionHelper;
import com.baidu.swan.menu.MenuCubicBezierInterpolator;
import com.baidu.swan.utils.SwanAppFoldScreenAdaptUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SwanAppHalfScreenView extends SwanAppEmbedWrapperView implements INightModeChanged {
    /**
     * Read once when the class loads. Like DISABLE_GESTURE below, a later change to the source
     * value has no effect on this class.
     */
    public static final boolean DEBUG = SwanAppLibConfig.a;
    public static final int SHADOW_MARGIN = SwanAppUIUtils.g(7.0f);
    public static final float HALF_CORNER_RADIUS = SwanAppUIUtils.h(18.0f);
    /**
     * Compared against VelocityTracker values computed with a 1000 ms unit, so this is a speed in
     * pixels per second.
     */
    public static final float MIN_FLING_VELOCITY = SwanAppUIUtils.g(3500.0f);
    public static final int STATUS_BAR_HEIGHT = SwanAppUIUtils.z();
    public static final int HALF_SCREEN_MIN_HEIGHT = SwanAppUIUtils.g(261.0f);
    public static final boolean DISABLE_GESTURE = SwanAppRuntime.y0().getSwitch("swan_disable_half_screen_gesture", false);
    /**
     * Mask alpha used at the half position; slideInFromBottom fades the mask up to this value, and
     * setMaskAlpha interpolates from it.
     */
    public float mMaskAlphaFull = 0.5f;
    /**
     * Mask alpha that setMaskAlpha reaches when the top margin is 0.
     */
    public float mMaskAlphaHalf = 0.5f;
    public int mScreenWidth = SwanAppUIUtils.s(AppRuntime.a());
    public int mScreenHeight;
    public int mAdaptedScreenWidth;
    public int mHalfTopMargin;
    public int mContainerHeight;
    /**
     * -1 means no anchor yet. onTouchEvent may receive moves without ever seeing the DOWN once a
     * gesture is intercepted mid-stream, so the first move sets the anchor.
     */
    public float mTouchDownY = -1.0f;
    public float mTouchDownX = -1.0f;
    /**
     * Kept apart from mTouchDownY/X because intercept resets its anchor whenever it makes a
     * decision, while onTouchEvent tracks its own movement threshold.
     */
    public float mInterceptDownY;
    public float mInterceptDownX;
    /**
     * Three states: null means undecided and later moves are evaluated again, TRUE means this view
     * takes the gesture, and FALSE means the child keeps it.
     */
    public Boolean mHandledTouchEvent;
    public boolean mRoundedOutline;
    public boolean mSwipeDownEnabled = true;
    public boolean mSwipeUpEnabled = true;
    public boolean mSideSwipeEnabled = true;
    /**
     * Exactly one of these three zone flags is true after each DOWN, so a gesture drives either
     * the vertical path or the side-swipe path, never both.
     */
    public boolean mTouchInTopBar;
    public boolean mTouchInBody;
    public boolean mTouchAtLeftEdge;
    /**
     * "1" clamps the sheet at or below the half position and forbids expanding upward, "2" allows
     * full screen. Any other value only gets the basic clamp and always settles back to half.
     */
    public String mRuntimeMode = "1";
    /**
     * Holds "open" until the slide-in ends, then "half", "full" or "close". Only changeStatus
     * writes it.
     */
    public String mStatus = "open";
    public String mCloseMode;
    /**
     * The frame-container offset used in the half state: SHADOW_MARGIN in mode "2", otherwise 0.
     */
    public int mTopBarOffset;
    public View mMaskView;
    public VelocityTracker mVelocityTracker;
    public SwanAppSkinDecorator mSkinDecorator = null;
    public SwanAppActionBar mActionBar;
    /**
     * Holds the action bar's own alpha, taken when it is first looked up, so menu fading scales
     * from it and the next DOWN can restore it.
     */
    public float mMenuBtnAlpha = 1.0f;
    public ShadowRoundRectView mLineView;
    public ISwanHalfScreenViewApp.LifecycleCallback mLifecycleCallback;
    public ISwanHalfScreenViewApp.ViewChangeCallback mViewChangeCallback;
    public SwanDisplayChangeEvent mDisplayChangeEvent;
    public Activity mActivity;
    public int mHalfHeight;
    public boolean mUiMask;
    public boolean mDisableDownSwipeClose;

    public SwanAppHalfScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwanAppHalfScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // First size estimate taken from SwanAppController. initSizes replaces these values from
        // the activity when the view is attached.
        this.mScreenHeight = ((Integer) SwanAppController.U().g().second).intValue();
        this.mAdaptedScreenWidth = SwanAppFoldScreenAdaptUtils.c(this.mScreenWidth, this.mScreenHeight);
        // Worked example: width 1080 and status bar 72 give 72 + (int)(1080 × 0.5128205) = 72 +
        // 553 = 625. A screen height of 2340 then gives a container height of 1715.
        this.mHalfTopMargin = STATUS_BAR_HEIGHT + ((int) ((SwanAppFoldScreenAdaptUtils.j() ? this.mAdaptedScreenWidth : this.mScreenWidth) * 0.5128205f));
        this.mContainerHeight = this.mScreenHeight - this.mHalfTopMargin;
        this.mHalfHeight = this.mContainerHeight + SwanAppUIUtils.g(30.0f);
        // mRoundedOutline starts false, so this call really installs the rounded provider;
        // clipping then cuts the children to it.
        setRoundedOutline(true);
        setClipToOutline(true);
    }

    /**
     * Must run before the view is attached, because onAttachedToWindow → slideInFromBottom →
     * initSizes reads mActivity to measure the screen.
     */
    public void initialize(@NonNull Activity activity, @NonNull View maskView) {
        this.mActivity = activity;
        bindMaskView(maskView);
        initLineView();
        initEmbedView();
    }

    public final void initLineView() {
        this.mLineView = (ShadowRoundRectView) findViewById(R.id.swan_app_half_screen_line_view);
    }

    public final void initEmbedView() {
        // Stored in the inherited field a, which setRuntimeConfig later uses to pass the frame
        // config on.
        this.a = (SwanAppEmbedView) findViewById(R.id.swan_app_embed_view);
        this.a.setEmbedCallback(new SwanLifecycleCallback() {
            @Override
            public void b(SwanAppLifecycleEvent event) {
                SwanAppHalfScreenView.this.slideOutToBottom();
            }

            @Override
            public void a(SwanAppLifecycleEvent event) {
                SwanAppHalfScreenView.this.slideOutToBottom();
            }

            @Override
            public void e(SwanAppLifecycleEvent event) {
                SwanAppHalfScreenView.this.slideOutToBottom();
            }

            @Override
            public void g(SwanAppLifecycleEvent event) {
                SwanAppHalfScreenView.this.T(event.d, event.e);
            }

            @Override
            public void i(SwanAppLifecycleEvent event) {
                SwanAppHalfScreenView.this.setLineViewBg(event.f);
            }
        });
    }

    private SwanAppActionBar getActionBar() {
        // Walks page manager → current fragment → its action bar, and returns null if any link is
        // missing.
        ISwanPageManager manager = SwanAppController.U().V();
        if (manager == null) {
            return null;
        }
        SwanAppBaseFragment fragment = manager.k();
        if (fragment == null) {
            return null;
        }
        return fragment.p1();
    }

    public boolean isFullScreen() {
        return TextUtils.equals(this.mStatus, "full");
    }

    public boolean isFixedStyle() {
        return TextUtils.equals(this.mRuntimeMode, "1");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mVelocityTracker = VelocityTracker.obtain();
        slideInFromBottom();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mVelocityTracker != null) {
            this.mVelocityTracker.recycle();
            this.mVelocityTracker = null;
        }
    }

    @Override
    public void f() {
        super.f();
        changeStatus("close", true);
        this.mActivity = null;
    }

    /**
     * Sizes are recomputed on every attach. setContainerHeight then re-applies the runtime config
     * that setRuntimeConfig stored in the inherited field b. With no stored config it returns
     * early, and the layout margin is not reapplied.
     */
    public final void slideInFromBottom() {
        initSizes();
        setContainerHeight(this.b);
        // Type 1 is Animation.RELATIVE_TO_SELF. Y goes from 1.0 (one full view height below) to 0,
        // so the sheet rises from just off-screen to its laid-out margin.
        TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        animation.setInterpolator(getBezierInterpolator());
        animation.setDuration(240L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation2) {
                // No display-change dispatch on the first arrival at half, unlike drags that
                // settle through snapToStatus.
                SwanAppHalfScreenView.this.changeStatus("half", false);
            }

            @Override
            public void onAnimationRepeat(Animation animation2) {
            }

            @Override
            public void onAnimationStart(Animation animation2) {
                if (SwanAppHalfScreenView.this.mViewChangeCallback != null) {
                    SwanAppHalfScreenView.this.mViewChangeCallback.a(new ISwanHalfScreenViewApp.AnimationEvent(SwanAppHalfScreenView.this.mHalfHeight, 0, SwanAppHalfScreenView.this.mHalfHeight, 240, 0));
                }
            }
        });
        startAnimation(animation);
        if (this.mMaskView != null) {
            ObjectAnimator maskAlpha = ObjectAnimator.ofFloat(this.mMaskView, "alpha", 0.0f, this.mMaskAlphaFull);
            maskAlpha.setInterpolator(new LinearInterpolator());
            maskAlpha.setDuration(240L);
            maskAlpha.start();
        }
    }

    /**
     * Closes by animation only and does not change mStatus. Callers that end up here: mask clicks,
     * embed lifecycle callbacks, and flings or drags past the close threshold.
     */
    public void slideOutToBottom() {
        TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        // fillAfter keeps the view drawn at its end position, fully below its own bottom, so it
        // does not flash back before the host removes it.
        animation.setFillAfter(true);
        animation.setInterpolator(getBezierInterpolator());
        animation.setDuration(160L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation2) {
                if (SwanAppHalfScreenView.this.mViewChangeCallback != null) {
                    FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) SwanAppHalfScreenView.this.getLayoutParams();
                    // The offset is the visible height at the current margin, for example 2340 −
                    // 625 = 1715 at the half position.
                    SwanAppHalfScreenView.this.mViewChangeCallback.a(new ISwanHalfScreenViewApp.AnimationEvent(SwanAppHalfScreenView.this.mHalfHeight, SwanAppHalfScreenView.this.computeOffset(SwanAppHalfScreenView.this.mScreenHeight, l.topMargin), 0, 160, 1));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation2) {
            }

            @Override
            public void onAnimationEnd(Animation animation2) {
            }
        });
        startAnimation(animation);
        if (this.mMaskView != null) {
            // Fades from whatever alpha a drag left on the mask, not from a fixed value, so there
            // is no jump.
            ObjectAnimator maskAlpha = ObjectAnimator.ofFloat(this.mMaskView, "alpha", this.mMaskView.getAlpha(), 0.0f);
            maskAlpha.setInterpolator(new LinearInterpolator());
            maskAlpha.setDuration(160L);
            maskAlpha.start();
        }
        // The lifecycle callback's c() is wrapped in a Runnable and passed to SwanAppUtils.n0
        // together with 300 ms, a longer span than the 160 ms slide.
        SwanAppUtils.n0(new Runnable() {
            @Override
            public void run() {
                if (SwanAppHalfScreenView.this.mLifecycleCallback != null) {
                    SwanAppHalfScreenView.this.mLifecycleCallback.c();
                }
            }
        }, 300L);
    }

    public ISwanHalfScreenViewApp.LifecycleCallback getLifecycleCallback() {
        return this.mLifecycleCallback;
    }

    public ISwanHalfScreenViewApp.ViewChangeCallback getViewChangeCallback() {
        return this.mViewChangeCallback;
    }

    /**
     * Same formula as the constructor, but the height comes from SwanAppUIUtils.n(mActivity), so
     * initialize must already have set the activity.
     */
    public final void initSizes() {
        this.mScreenWidth = SwanAppUIUtils.s(AppRuntime.a());
        this.mScreenHeight = ((Integer) SwanAppUIUtils.n(this.mActivity).second).intValue();
        this.mAdaptedScreenWidth = SwanAppFoldScreenAdaptUtils.c(this.mScreenWidth, this.mScreenHeight);
        this.mHalfTopMargin = STATUS_BAR_HEIGHT + ((int) ((SwanAppFoldScreenAdaptUtils.j() ? this.mAdaptedScreenWidth : this.mScreenWidth) * 0.5128205f));
        this.mContainerHeight = this.mScreenHeight - this.mHalfTopMargin;
        this.mHalfHeight = this.mContainerHeight + SwanAppUIUtils.g(30.0f);
    }

    /**
     * Order of precedence: an explicit pixel height (d), then a scale (c), then the preset chosen
     * by b. The first rule that applies wins and returns.
     */
    private void setContainerHeight(SwanAppRuntimeConfig config) {
        if (config == null) {
            return;
        }
        if (applyCustomHeight(config)) {
            applyTopMargin();
            return;
        }
        if (applyCustomScale(config)) {
            applyTopMargin();
            return;
        }
        switch (config.b) {
            case "1":
                // Fixed container height
                this.mHalfTopMargin = this.mScreenHeight - HALF_SCREEN_MIN_HEIGHT;
                this.mContainerHeight = this.mScreenHeight - this.mHalfTopMargin;
                break;
            default:
                // Same width-based default as initSizes. It is repeated because an earlier rule
                // may have changed the fields.
                int screenWidth = SwanAppFoldScreenAdaptUtils.j() ? this.mAdaptedScreenWidth : this.mScreenWidth;
                this.mHalfTopMargin = STATUS_BAR_HEIGHT + ((int) (screenWidth * 0.5128205f));
                this.mContainerHeight = this.mScreenHeight - this.mHalfTopMargin;
                break;
        }
        // mHalfHeight is a first guess. The layout listener in applyTopMargin replaces it with the
        // measured height once layout runs.
        this.mHalfHeight = this.mContainerHeight + SwanAppUIUtils.g(30.0f);
        applyTopMargin();
    }

    public final boolean applyCustomHeight(SwanAppRuntimeConfig config) {
        // Accepted only for 0 < d ≤ screen height. For example, d = 1000 on a 2340 px screen gives
        // a top margin of 1340; a value of 0 or one that is too tall falls through to the scale
        // rule.
        if (config.d > 0 && config.d <= this.mScreenHeight) {
            this.mContainerHeight = config.d;
            this.mHalfTopMargin = this.mScreenHeight - this.mContainerHeight;
            this.mHalfHeight = this.mContainerHeight + SwanAppUIUtils.g(30.0f);
            return true;
        }
        return false;
    }

    /**
     * A missing or unparsable string leaves scale at 0 and is rejected. For example, "0.6" on 2340
     * px gives a container of 1404 and a margin of 936; 1.0 and above is rejected too.
     */
    public final boolean applyCustomScale(SwanAppRuntimeConfig config) {
        float scale = 0.0f;
        if (!TextUtils.isEmpty(config.c)) {
            try {
                scale = Float.parseFloat(config.c);
            } catch (NumberFormatException e) {
                if (DEBUG) {
                    Log.d("SwanAppHalfScreenView", "setRuntimeConfig: illegal value passed to \"customizedScale\"");
                }
            }
        }
        if (scale <= 0.0f || scale >= 1.0f) {
            return false;
        }
        this.mContainerHeight = (int) (this.mScreenHeight * scale);
        this.mHalfTopMargin = this.mScreenHeight - this.mContainerHeight;
        this.mHalfHeight = this.mContainerHeight + SwanAppUIUtils.g(30.0f);
        applyTopMargin();
        return true;
    }

    public final void applyTopMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin = this.mHalfTopMargin;
        setLayoutParams(layoutParams);
        // The listener removes itself after the first layout pass, so it records the measured
        // height once per call. A height of 0, meaning not laid out yet, keeps the computed guess.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int actualHeight = SwanAppHalfScreenView.this.getHeight();
                if (actualHeight > 0) {
                    SwanAppHalfScreenView.this.mHalfHeight = actualHeight;
                }
                if (SwanAppHalfScreenView.DEBUG) {
                    Log.d("SwanAppHalfScreenView", "mHalfHeight=" + SwanAppHalfScreenView.this.mHalfHeight + ";CONTAINER_HEIGHT=" + SwanAppHalfScreenView.this.mContainerHeight);
                }
                SwanAppHalfScreenView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-touch is never intercepted, which leaves pinch and similar gestures to the child.
        if (ev.getPointerCount() > 1) {
            return false;
        }
        switch (ev.getAction()) {
            case 0:
                this.mInterceptDownY = ev.getRawY();
                this.mInterceptDownX = ev.getRawX();
                // Clearing to null at each DOWN restarts the decision, so one gesture's verdict
                // never carries into the next.
                this.mHandledTouchEvent = null;
                // The top-bar zone covers the status bar plus the action bar. The left-edge zone
                // is the 20 px strip below it. Everything else is body.
                float statusBarHeight = SwanAppUIUtils.o() + SwanAppRuntime.c().getResources().getDimensionPixelSize(com.baidu.swan.apps.ui.R.dimen.aiapps_normal_base_action_bar_height);
                this.mTouchInTopBar = ev.getY() <= statusBarHeight;
                this.mTouchAtLeftEdge = ev.getX() <= 20.0f && ev.getY() > statusBarHeight;
                this.mTouchInBody = !this.mTouchInTopBar && !this.mTouchAtLeftEdge;
                // Restores the menu alpha that the last drag may have faded, and drops the cached
                // bar so setMenuBtnAlpha fetches it fresh for the current page.
                if (this.mActionBar != null) {
                    this.mActionBar.setRightMenuAlpha(this.mMenuBtnAlpha);
                    this.mActionBar = null;
                }
                break;
            case 2:
                if (!this.mSwipeUpEnabled && !this.mSwipeDownEnabled && !this.mSideSwipeEnabled) {
                    return false;
                }
                float dy = ev.getRawY() - this.mInterceptDownY;
                float adyDelta = Math.abs(dy);
                float adxDelta = Math.abs(ev.getRawX() - this.mInterceptDownX);
                boolean upSwipe = dy < 0.0f;
                if (DEBUG) {
                    Log.d("SwanAppHalfScreenView", "mStatus is " + this.mStatus + ",isScrollUp : " + upSwipe);
                }
                // With down-swipe close forbidden, no downward drag is taken while at half,
                // including top-bar drags. It stays with the child.
                if (this.mDisableDownSwipeClose && TextUtils.equals(this.mStatus, "half") && !upSwipe) {
                    if (DEBUG) {
                        Log.d("SwanAppHalfScreenView", "半屏状态时，下滑时禁止关闭小程序生效");
                    }
                    return false;
                }
                // mSwipeUpEnabled gates body drags in both directions. With a UI mask (mUiMask),
                // body drags qualify only when moving upward. Top-bar drags need
                // mSwipeDownEnabled.
                if ((this.mSwipeUpEnabled && this.mTouchInBody && (!this.mUiMask || upSwipe)) || (this.mSwipeDownEnabled && this.mTouchInTopBar)) {
                    // The move must be mostly vertical and more than 8 px from the anchor. Smaller
                    // moves leave the decision at null.
                    if (adxDelta < adyDelta && adyDelta > 8.0f) {
                        // The anchor is reset here, so later checks measure from the point where
                        // the decision was made.
                        this.mInterceptDownY = ev.getRawY();
                        this.mInterceptDownX = ev.getRawX();
                        this.mHandledTouchEvent = Boolean.valueOf(shouldHandleVerticalSwipe(ev, upSwipe));
                        if (this.mHandledTouchEvent.booleanValue()) {
                            // A snapshot is taken when a drag is taken. dispatchDisplayChange
                            // later combines it with the state at the moment the sheet snaps.
                            this.mDisplayChangeEvent = SwanDisplayChangeEvent.a();
                            if (upSwipe) {
                                SwanAppVibrateManager.d().g();
                            }
                        }
                        if (DEBUG) {
                            Log.d("SwanAppHalfScreenView", "onInterceptTouchEvent mHandledTouchEvent:" + this.mHandledTouchEvent);
                        }
                    }
                }
                if (this.mSideSwipeEnabled && this.mTouchAtLeftEdge && adxDelta > adyDelta && adxDelta > 8.0f) {
                    this.mInterceptDownY = ev.getRawY();
                    this.mInterceptDownX = ev.getRawX();
                    // This can return null, which keeps the gesture undecided for the next move
                    // instead of refusing it.
                    this.mHandledTouchEvent = shouldHandleSideSwipe(ev);
                    if (this.mHandledTouchEvent != null && this.mHandledTouchEvent.booleanValue()) {
                        this.mDisplayChangeEvent = SwanDisplayChangeEvent.a();
                    }
                    if (DEBUG) {
                        Log.d("SwanAppHalfScreenView", "onInterceptTouchEvent mHandledTouchEvent:" + this.mHandledTouchEvent);
                    }
                }
                break;
        }
        // Only an explicit TRUE intercepts. null and FALSE both let the event pass to the
        // children.
        return this.mHandledTouchEvent != null && this.mHandledTouchEvent.booleanValue();
    }

    /**
     * Upward drags are refused in mode "1" and when already full, and accepted otherwise. Downward
     * drags are accepted in the top-bar area. Otherwise they are accepted only when the current
     * fragment's s(event, false) returns false; with no page manager or fragment they are refused.
     */
    public final boolean shouldHandleVerticalSwipe(MotionEvent event, boolean isSwipingUp) {
        if (TextUtils.equals(this.mRuntimeMode, "1") && isSwipingUp) {
            return false;
        }
        if (TextUtils.equals(this.mStatus, "full") && isSwipingUp) {
            return false;
        }
        if (isSwipingUp) {
            return true;
        }
        float statusBarHeight = SwanAppUIUtils.o() + SwanAppRuntime.c().getResources().getDimensionPixelSize(com.baidu.swan.apps.ui.R.dimen.aiapps_normal_base_action_bar_height);
        if (event.getY() < statusBarHeight) {
            return true;
        }
        ISwanPageManager controller = SwanAppController.U().V();
        if (controller == null) {
            return false;
        }
        SwanAppBaseFragment fragment = controller.k();
        return fragment != null && !fragment.s(event, isSwipingUp);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, including DOWN and UP, is fed in, so settleOnRelease can read the release
        // velocity.
        if (this.mVelocityTracker != null) {
            this.mVelocityTracker.addMovement(event);
        }
        float y = event.getRawY();
        float x = event.getRawX();
        boolean handled = false;
        switch (event.getAction()) {
            case 0:
                this.mTouchDownY = y;
                this.mTouchDownX = x;
                // Claiming the DOWN only for an enabled zone keeps later MOVE and UP events coming
                // here.
                handled = (this.mSwipeUpEnabled && this.mTouchInBody) || (this.mSwipeDownEnabled && this.mTouchInTopBar) || (this.mSideSwipeEnabled && this.mTouchAtLeftEdge);
                break;
            case 1:
            case 3:
                // Resets both anchors to the -1 sentinel before settling, so the next gesture
                // starts clean.
                this.mTouchDownY = -1.0f;
                this.mTouchDownX = -1.0f;
                settleOnRelease();
                handled = true;
                break;
            case 2:
                if ((this.mSwipeUpEnabled && this.mTouchInBody) || (this.mSwipeDownEnabled && this.mTouchInTopBar)) {
                    if (this.mTouchDownY == -1.0f) {
                        this.mTouchDownY = y;
                    }
                    float deltaY = y - this.mTouchDownY;
                    // The anchor moves only after an 8 px change. Small jitters build up until
                    // they cross the threshold instead of being lost.
                    if (Math.abs(deltaY) > 8.0f) {
                        this.mTouchDownY = y;
                        moveByDelta(deltaY);
                    }
                    handled = true;
                }
                if (this.mSideSwipeEnabled && this.mTouchAtLeftEdge) {
                    if (this.mTouchDownX == -1.0f) {
                        this.mTouchDownX = x;
                    }
                    // Horizontal movement is scaled to the container height
                    float deltaX = ((x - this.mTouchDownX) / this.mScreenWidth) * this.mContainerHeight;
                    if (Math.abs(deltaX) > 8.0f) {
                        this.mTouchDownX = x;
                        moveByDelta(deltaX);
                    }
                    handled = true;
                }
                break;
        }
        if (DEBUG) {
            Log.d("SwanAppHalfScreenView", "onTouchEvent handled:" + handled);
        }
        return handled;
    }

    /**
     * Returns TRUE when a.y() holds. It also returns TRUE when pagerManager.g() ≤ 1 and the
     * current page is not a SwanAppFragment, or when its slave is slidable or z() is false. It
     * returns FALSE when g() > 1 or k1().l() is false, and null otherwise, which leaves the
     * decision open.
     */
    public final Boolean shouldHandleSideSwipe(MotionEvent event) {
        if (a.y()) {
            return true;
        }
        boolean onlyPage = false;
        SwanAppBaseFragment currentFragment = null;
        ISwanFrameContainer container = Swan.I().L();
        if (container != null) {
            ISwanPageManager pagerManager = container.a0();
            onlyPage = pagerManager != null && pagerManager.g() <= 1;
            if (pagerManager != null) {
                currentFragment = pagerManager.k();
            }
        }
        if (!onlyPage) {
            return false;
        }
        if (!(currentFragment instanceof SwanAppFragment)) {
            return true;
        }
        if (!currentFragment.k1().l()) {
            return false;
        }
        ISwanAppSlaveManager slaveManager = currentFragment.h1();
        boolean intercept = false;
        if (slaveManager != null && slaveManager.z() && slaveManager.isSlidable(event)) {
            intercept = true;
        }
        boolean swipeSlaveInHomePage = slaveManager != null && !slaveManager.z();
        if (intercept || swipeSlaveInHomePage) {
            return true;
        }
        return null;
    }

    public final void moveByDelta(float delta) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Clamping first means a drag past the bounds stops at the edge. An unchanged result skips
        // all layout and callback work.
        int newMargin = (int) clampMargin(params.topMargin + delta);
        if (newMargin == params.topMargin) {
            return;
        }
        params.topMargin = newMargin;
        // Below the half position, the height is pinned to the current height so the sheet slides
        // down without shrinking. At or above it, the height becomes -1 (MATCH_PARENT) so the
        // sheet fills to the bottom.
        if (newMargin > this.mHalfTopMargin) {
            if (params.height <= 0) {
                params.height = getHeight() > 0 ? getHeight() : this.mHalfHeight;
                if (DEBUG) {
                    Log.d("SwanAppHalfScreenView", "getHeight=" + getHeight());
                }
            }
        } else {
            params.height = -1;
        }
        setLayoutParams(params);
        setMaskAlpha(params.topMargin);
        setMenuBtnAlpha(params.topMargin);
        setLineViewAlpha(params.topMargin);
        setActionBarTopMargin(params.topMargin);
        setViewOutline(params.topMargin);
        if (this.mViewChangeCallback != null) {
            this.mViewChangeCallback.b(this.mHalfHeight, computeOffset(this.mScreenHeight, newMargin));
        }
    }

    /**
     * Bounds are [0, mScreenHeight] in every mode. Mode "1" also raises anything above
     * mHalfTopMargin to it, so a fixed sheet can never be dragged above half. Mode "2" branches
     * but returns the same value either way.
     */
    public final float clampMargin(float margin) {
        float clamped;
        if (margin < 0.0f) {
            clamped = 0.0f;
        } else {
            clamped = margin;
        }
        if (clamped > this.mScreenHeight) {
            clamped = this.mScreenHeight;
        }
        if (TextUtils.equals(this.mRuntimeMode, "1")) {
            if (clamped < this.mHalfTopMargin) {
                return this.mHalfTopMargin;
            }
            return clamped;
        } else if (!TextUtils.equals(this.mRuntimeMode, "2")) {
            return clamped;
        } else {
            if (TextUtils.equals(this.mStatus, "full")) {
                return clamped;
            }
            return clamped;
        }
    }

    public final void settleOnRelease() {
        int currentMargin = ((FrameLayout.LayoutParams) getLayoutParams()).topMargin;
        int targetMargin = computeTargetMargin(currentMargin);
        // Flings are checked only while the status is half and the sheet is below the half margin.
        // A positive Y velocity is downward, and a positive X velocity is rightward.
        if (this.mVelocityTracker != null && currentMargin > this.mHalfTopMargin && TextUtils.equals(this.mStatus, "half")) {
            this.mVelocityTracker.computeCurrentVelocity(1000);
            float yVelocity = this.mVelocityTracker.getYVelocity();
            float xVelocity = this.mVelocityTracker.getXVelocity();
            if (((this.mSwipeUpEnabled && this.mTouchInBody) || (this.mSwipeDownEnabled && this.mTouchInTopBar)) && yVelocity > MIN_FLING_VELOCITY) {
                // A downward fling with close forbidden returns without settling. The margin stays
                // wherever the finger let go.
                if (this.mDisableDownSwipeClose) {
                    return;
                }
                slideOutToBottom();
                return;
            }
            if (this.mSideSwipeEnabled && this.mTouchAtLeftEdge && xVelocity > MIN_FLING_VELOCITY) {
                slideOutToBottom();
                return;
            }
        }
        // In every mode the close target is mScreenHeight. When close is forbidden, the sheet
        // springs back to half instead.
        if (targetMargin == this.mScreenHeight) {
            if (this.mDisableDownSwipeClose) {
                animateTopMargin(this.mHalfTopMargin);
                return;
            }
            slideOutToBottom();
        } else if (currentMargin == targetMargin) {
            // Already at the target, so no animation runs; only the status is updated.
            snapToStatus(targetMargin);
        } else {
            animateTopMargin(targetMargin);
        }
    }

    public final int computeTargetMargin(int currentMargin) {
        // Mode "1" example: half at 625 and container 1715 give a threshold of 625 + 428.75 =
        // 1053.75. Release at 1100 closes, release at 900 returns to half.
        if (TextUtils.equals(this.mRuntimeMode, "1")) {
            float halfTopZone = this.mHalfTopMargin;
            float deltaHalfToClose = this.mContainerHeight / 4.0f;
            if (currentMargin > deltaHalfToClose + halfTopZone) {
                return this.mScreenHeight;
            }
            return this.mHalfTopMargin;
        } else if (TextUtils.equals(this.mRuntimeMode, "2")) {
            return computeRuntimeMode2TargetMargin(currentMargin);
        } else {
            return this.mHalfTopMargin;
        }
    }

    /**
     * Bands for half = 625 and container = 1715: a margin of 156.25 or less goes full. Up to
     * 468.75 it goes full from half, or back to half from full. Up to 1053.75 it returns to half,
     * and beyond that it closes.
     */
    private int computeRuntimeMode2TargetMargin(int currentMargin) {
        float displayRange = this.mHalfTopMargin / 4.0f;
        float displayRangeHalf = (this.mHalfTopMargin * 3) / 4.0f;
        float deltaHalfToClose = this.mContainerHeight / 4.0f;
        if (currentMargin <= displayRange) {
            return 0;
        }
        if (currentMargin <= displayRangeHalf) {
            if (TextUtils.equals(this.mStatus, "half")) {
                return 0;
            }
            return this.mHalfTopMargin;
        } else if (currentMargin <= deltaHalfToClose + this.mHalfTopMargin) {
            return this.mHalfTopMargin;
        } else {
            return this.mScreenHeight;
        }
    }

    public void dispatchDisplayChange() {
        // If no drag captured a snapshot first, as with expandToFullScreen, the stored event may
        // still be null or stale.
        SwanDisplayChangeEvent changeEvent = SwanDisplayChangeEvent.b(this.mDisplayChangeEvent, SwanDisplayChangeEvent.a());
        SwanAppCoreRuntime.X().j1(changeEvent);
    }

    public void expandToFullScreen() {
        animateTopMargin(0);
    }

    /**
     * No clamping is applied here, so callers must pass 0, the half margin or another valid
     * margin. Each frame applies the same updates as moveByDelta.
     */
    public void animateTopMargin(final int targetMargin) {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.topMargin, targetMargin);
        animator.setInterpolator(getBezierInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.topMargin = ((Integer) animation.getAnimatedValue()).intValue();
                if (layoutParams.topMargin > SwanAppHalfScreenView.this.mHalfTopMargin) {
                    if (layoutParams.height <= 0) {
                        layoutParams.height = SwanAppHalfScreenView.this.getHeight() > 0 ? SwanAppHalfScreenView.this.getHeight() : SwanAppHalfScreenView.this.mHalfHeight;
                        if (SwanAppHalfScreenView.DEBUG) {
                            Log.d("SwanAppHalfScreenView", "getHeight=" + SwanAppHalfScreenView.this.getHeight());
                        }
                    }
                } else {
                    layoutParams.height = -1;
                }
                SwanAppHalfScreenView.this.setLayoutParams(layoutParams);
                SwanAppHalfScreenView.this.setMaskAlpha(layoutParams.topMargin);
                SwanAppHalfScreenView.this.setMenuBtnAlpha(layoutParams.topMargin);
                SwanAppHalfScreenView.this.setLineViewAlpha(layoutParams.topMargin);
                SwanAppHalfScreenView.this.setActionBarTopMargin(layoutParams.topMargin);
                SwanAppHalfScreenView.this.setViewOutline(layoutParams.topMargin);
                if (SwanAppHalfScreenView.this.mViewChangeCallback != null) {
                    SwanAppHalfScreenView.this.mViewChangeCallback.b(SwanAppHalfScreenView.this.mHalfHeight, SwanAppHalfScreenView.this.computeOffset(SwanAppHalfScreenView.this.mScreenHeight, ((Integer) animation.getAnimatedValue()).intValue()));
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending and cancelling both snap, so the status is updated even if the animation
                // is interrupted.
                SwanAppHalfScreenView.this.snapToStatus(targetMargin);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                SwanAppHalfScreenView.this.snapToStatus(targetMargin);
            }
        });
        animator.setDuration(160L);
        animator.start();
    }

    private Interpolator getBezierInterpolator() {
        return new MenuCubicBezierInterpolator(0.41f, 0.05f, 0.1f, 1.0f);
    }

    /**
     * Only the exact half margin or 0 changes status. Any other margin, including mScreenHeight,
     * leaves mStatus as it is.
     */
    public final void snapToStatus(int margin) {
        if (margin == this.mHalfTopMargin) {
            changeStatus("half", true);
        } else if (margin == 0) {
            changeStatus("full", true);
        }
    }

    public final void changeStatus(String status, boolean needDisplayChange) {
        // Repeating the current status, or passing null, does nothing, so lifecycle callbacks and
        // container events never fire twice in a row.
        if (status == null || TextUtils.equals(this.mStatus, status)) {
            return;
        }
        ISwanFrameContainer container = Swan.I().L();
        // The status is set before callbacks run, so listeners that query isFullScreen already see
        // the new value.
        this.mStatus = status;
        switch (status) {
            case "full":
                n("onFullScreen");
                if (this.mLifecycleCallback != null) {
                    this.mLifecycleCallback.a();
                }
                if (container != null) {
                    SwanFrameConfig config = container.V();
                    if (config != null) {
                        // In full screen the frame offset becomes the whole status-bar height.
                        // setActionBarTopMargin reaches the same value when the margin is 0.
                        config.a = STATUS_BAR_HEIGHT;
                    }
                    container.N("fullScreen");
                }
                if (needDisplayChange) {
                    dispatchDisplayChange();
                }
                break;
            case "half":
                n("onHalfScreen");
                if (this.mLifecycleCallback != null) {
                    this.mLifecycleCallback.b();
                }
                if (container != null) {
                    SwanFrameConfig config2 = container.V();
                    if (config2 != null) {
                        config2.a = this.mTopBarOffset;
                    }
                    container.N("halfScreen");
                }
                if (needDisplayChange) {
                    dispatchDisplayChange();
                }
                break;
            case "close":
                n("onScreenClosed");
                break;
            default:
                break;
        }
    }

    public final void bindMaskView(View maskView) {
        this.mMaskView = maskView;
        if (this.mMaskView == null) {
            return;
        }
        this.mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Close mode "1" makes mask taps do nothing beyond click tracking. Every path
                // reports the click to the analytics helper before returning.
                if (TextUtils.equals(SwanAppHalfScreenView.this.mCloseMode, "1")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // With no page manager or top fragment, the sheet slides out directly instead of
                // going through the top fragment's T1().
                if (SwanAppController.U().V() == null) {
                    SwanAppLog.c("SwanAppHalfScreenView", "close fail by getSwanAppFragmentManager() return null");
                    SwanAppHalfScreenView.this.slideOutToBottom();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                SwanAppBaseFragment topFragment = SwanAppController.U().W();
                if (topFragment == null) {
                    SwanAppLog.c("SwanAppHalfScreenView", "close fail by getTopFragment() return null");
                    SwanAppHalfScreenView.this.slideOutToBottom();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                topFragment.T1();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void setActionBarTopMargin(int topMargin) {
        ISwanFrameContainer container = Swan.I().L();
        if (container == null) {
            return;
        }
        SwanFrameConfig config = container.V();
        if (config == null) {
            return;
        }
        // Near the top, the bar offset grows so the action bar stays below the status bar
        int barOffset = this.mTopBarOffset;
        if (topMargin <= STATUS_BAR_HEIGHT - barOffset) {
            barOffset = STATUS_BAR_HEIGHT - topMargin;
        }
        if (config.a == barOffset) {
            return;
        }
        ISwanPageManager manager = container.a0();
        if (manager == null) {
            return;
        }
        SwanAppBaseFragment fragment = manager.k();
        if (fragment == null) {
            return;
        }
        SwanAppImmersionHelper helper = fragment.j1();
        if (helper == null) {
            return;
        }
        config.a = barOffset;
        helper.x(fragment, barOffset);
    }

    /**
     * Alpha = (1 − p)(start − end) + end, with p clamped to [0, 1].
     */
    private void setMaskAlpha(int topMargin) {
        if (this.mMaskView == null) {
            return;
        }
        float progress;
        float startAlpha;
        float endAlpha;
        if (topMargin >= this.mHalfTopMargin) {
            // Between half screen and closed
            progress = (float) (topMargin - this.mHalfTopMargin) / this.mContainerHeight;
            startAlpha = this.mMaskAlphaFull;
            endAlpha = 0.0f;
        } else {
            // Between full screen and half screen
            progress = (float) topMargin / this.mHalfTopMargin;
            startAlpha = this.mMaskAlphaHalf;
            endAlpha = this.mMaskAlphaFull;
        }
        if (progress < 0.0f) {
            progress = 0.0f;
        }
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        this.mMaskView.setAlpha((1.0f - progress) * (startAlpha - endAlpha) + endAlpha);
    }

    /**
     * Looks up and caches the action bar on first use. The fade scales from the alpha captured at
     * that point, not from 1.
     */
    private void setMenuBtnAlpha(int topMargin) {
        if (this.mActionBar == null) {
            this.mActionBar = getActionBar();
            if (this.mActionBar != null) {
                this.mMenuBtnAlpha = this.mActionBar.getAlpha();
            }
        }
        if (this.mActionBar == null) {
            return;
        }
        // Example: half = 625 gives zone = 156.25. A margin of 78 gives about half the base alpha
        // with q(true), and a margin of 234 gives about half with q(false). Above 312.5 the bar
        // stays at full base alpha.
        float zone = this.mHalfTopMargin / 4.0f;
        if (topMargin <= zone) {
            this.mActionBar.q(true);
            float alpha = ((zone - topMargin) / zone) * this.mMenuBtnAlpha;
            this.mActionBar.setRightMenuAlpha(alpha);
        } else if (topMargin <= 2.0f * zone) {
            this.mActionBar.q(false);
            float alpha2 = ((topMargin - zone) / zone) * this.mMenuBtnAlpha;
            this.mActionBar.setRightMenuAlpha(alpha2);
        } else {
            this.mActionBar.setRightMenuAlpha(this.mMenuBtnAlpha);
        }
    }

    private void setLineViewAlpha(int topMargin) {
        if (this.mLineView == null) {
            return;
        }
        // The line view is hidden within a quarter of the half margin of the top, fades in over
        // the next quarter, and is fully opaque below that.
        float space = this.mHalfTopMargin / 4.0f;
        float alpha = topMargin;
        if (alpha <= space) {
            this.mLineView.setAlpha(0.0f);
        } else if (alpha <= 2.0f * space) {
            this.mLineView.setAlpha((alpha - space) / space);
        } else {
            this.mLineView.setAlpha(1.0f);
        }
    }

    /**
     * Corners are square only when the sheet reaches the very top. Vibration fires only when the
     * corners turn rounded again, because setRoundedOutline returns true only on a real change.
     */
    private void setViewOutline(int topMargin) {
        if (topMargin <= 0) {
            setRoundedOutline(false);
        } else if (setRoundedOutline(true)) {
            SwanAppVibrateManager.d().g();
        }
    }

    /**
     * Returns whether the state changed. The provider is replaced only then, which avoids
     * rebuilding the outline on every drag frame.
     */
    public final boolean setRoundedOutline(boolean rounded) {
        if (this.mRoundedOutline == rounded) {
            return false;
        }
        this.mRoundedOutline = rounded;
        if (this.mRoundedOutline) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), SwanAppHalfScreenView.HALF_CORNER_RADIUS);
                }
            });
        } else {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 0.0f);
                }
            });
        }
        return true;
    }

    public void applyWindowConfig(@NonNull WindowConfig windowConfig) {
        this.mUiMask = windowConfig.f;
        boolean forbidDownSwipe = windowConfig.o;
        // Either the global switch or windowConfig.o turns off mSwipeUpEnabled, which also blocks
        // body drags downward.
        if (DISABLE_GESTURE || forbidDownSwipe) {
            this.mSwipeUpEnabled = false;
        }
        boolean forbidSideSwipe = windowConfig.p;
        boolean forbidDownSwipeClose = windowConfig.q;
        // The two forbid flags take effect only when the permission check for
        // "scope_disable_embedded_gesture_close" returns true. Otherwise side swipe stays enabled
        // and down-swipe close stays allowed.
        boolean ivaliadMiniAppPermissionForGesture = (forbidSideSwipe || forbidDownSwipeClose) && Swan.I().E().l0().g("scope_disable_embedded_gesture_close");
        this.mSideSwipeEnabled = !(forbidSideSwipe && ivaliadMiniAppPermissionForGesture);
        this.mDisableDownSwipeClose = forbidDownSwipeClose && ivaliadMiniAppPermissionForGesture;
        if (DEBUG) {
            Log.d("SwanAppHalfScreenView", "禁止侧滑或下滑手势关闭权限:" + ivaliadMiniAppPermissionForGesture + "，禁止侧滑手势关闭:" + forbidSideSwipe + "，禁止下滑手势关闭:" + forbidDownSwipeClose);
        }
    }

    /**
     * Gives the visible height. For example, 2340 − 625 = 1715 at the half position and 2340 at
     * full screen.
     */
    public final int computeOffset(int height, int currentTop) {
        return height - currentTop;
    }

    /**
     * Should run before attach: the config stored in b is re-applied by slideInFromBottom after
     * the screen is measured again, so sizes set here are not final.
     */
    public void setRuntimeConfig(SwanAppRuntimeConfig config) {
        if (config == null) {
            return;
        }
        this.b = config;
        this.mRuntimeMode = config.a;
        setContainerHeight(config);
        // Mode "2" offsets the frame by SHADOW_MARGIN, which leaves room for the shadowed line
        // view shown only in that mode.
        this.mTopBarOffset = TextUtils.equals("2", this.mRuntimeMode) ? SHADOW_MARGIN : 0;
        if (this.a != null) {
            SwanFrameConfig frameConfig = new SwanFrameConfig();
            frameConfig.a = this.mTopBarOffset;
            frameConfig.b = this.mRuntimeMode;
            this.a.setFrameConfig(frameConfig);
        }
        if (this.mMaskView != null) {
            // Without config.f the mask gets color 0, which is fully transparent, but it still
            // takes clicks.
            if (config.f) {
                this.mMaskView.setBackgroundColor(config.g);
            } else {
                this.mMaskView.setBackgroundColor(0);
            }
        }
        if (this.mLineView != null) {
            if (TextUtils.equals("2", this.mRuntimeMode)) {
                this.mLineView.setVisibility(0);
            } else {
                this.mLineView.setVisibility(8);
            }
        }
        this.mCloseMode = config.e;
        // The mask alphas are replaced only as a pair, and only when SwanAppRuntimeConfig.a
        // accepts both values; otherwise the 0.5 defaults or earlier values remain.
        if (SwanAppRuntimeConfig.a(config.h, config.i)) {
            this.mMaskAlphaFull = config.h;
            this.mMaskAlphaHalf = config.i;
        }
    }

    public void setViewChangeCallback(ISwanHalfScreenViewApp.ViewChangeCallback viewChangeCallback) {
        this.mViewChangeCallback = viewChangeCallback;
    }

    public void setLifecycleCallback(ISwanHalfScreenViewApp.LifecycleCallback lifecycleCallback) {
        this.mLifecycleCallback = lifecycleCallback;
    }

    /**
     * A white page gets a stroke-colored shadow with a white line. Any other page drops the shadow
     * (color 0) and uses the dark line color.
     */
    private void setLineViewBg(boolean isWhiteBg) {
        if (DEBUG) {
            Log.d("SwanAppHalfScreenView", "setLineViewBg:" + isWhiteBg);
        }
        if (this.mLineView == null) {
            return;
        }
        if (isWhiteBg) {
            this.mLineView.setShadowColor(AppRuntime.a().getResources().getColor(R.color.swan_app_half_screen_line_stoke));
            this.mLineView.setColor(AppRuntime.a().getResources().getColor(R.color.swan_app_half_screen_line_white));
            return;
        }
        this.mLineView.setShadowColor(0);
        this.mLineView.setColor(AppRuntime.a().getResources().getColor(R.color.swan_app_half_screen_line_dark));
    }

    @Override
    public void T(boolean isNightMode, boolean needNotify) {
        if (this.mSkinDecorator == null) {
            this.mSkinDecorator = new SwanAppSkinDecorator();
        }
        if (isNightMode) {
            this.mSkinDecorator.a(this);
        } else {
            this.mSkinDecorator.b(this);
        }
        if (needNotify) {
            SwanAppMessenger.e().h(new SwanMsgCooker(5).a());
        }
    }
}
