/*
 * Horizontal ticker: notice titles sit in a row inside a disabled horizontal scroll view and move
 * left a few pixels per animation frame. An infinitely repeating Animation serves only as a frame
 * clock, and it runs on the external animView passed through setAnimView. Each frame calls
 * scrollNotices, which shifts the first item, appends the next notice when the row's end comes
 * into view and drops the first item once it is fully off screen. requestData, and every polling
 * round after it, feed setData. pauseScroll, resumeScroll and stopScroll control polling and the
 * animation together.
 */
package com.baidu.newbridge.main.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.scrollview.NotScrollHorizontalScrollView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.main.home.model.HomeNoticeListModel;
import com.baidu.newbridge.main.home.model.HomeNoticeModel;
import com.baidu.newbridge.main.home.request.HomeRequest;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;

import java.util.ArrayList;
import java.util.List;

public class HomeNoticeView extends BaseHomeView<HomeNoticeListModel> {

    /**
     * Assigned from initView during the base constructor, which is why it has no field
     * initializer.
     */
    public LinearLayout noticeContainer;
    public List<HomeNoticeModel> noticeList = new ArrayList<>();
    /**
     * Index in noticeList of the notice most recently added to the row, or -1 before any.
     * getNextNotice advances it and wraps it by the list size.
     */
    public int currentIndex = -1;
    public Animation scrollAnim;
    public View animView;
    /**
     * Set by fillNotices when new data arrives while the row is already showing. The next
     * getNextNotice call then restarts from index 0.
     */
    public boolean pendingRestart;
    /**
     * Set by pauseScroll, and required by resumeScroll before it reattaches the animation.
     */
    public boolean paused;
    /**
     * Pixels the first item moves left on each animation frame.
     */
    public int scrollSpeed = 2;
    public HomeRequest request;

    public HomeNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNoticeView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        addView(createScrollView());
        setClipChildren(false);
        setClipToPadding(false);
        request = new HomeRequest(context);
        initExtra(context);
    }

    @Override
    public void requestData() {
        request.requestHomeNotice(getContext(), new NetworkRequestCallBack<HomeNoticeListModel>() {
            @Override
            public void onFailure(String errorMsg) {
                // Failure is reported to the CompanyTask, and polling is not started.
                HomeNoticeView.this.onError(errorMsg);
            }

            @Override
            public void onSuccess(HomeNoticeListModel data) {
                HomeNoticeView.this.onSuccess(data);
                // Polling starts only after this first fetch succeeds.
                setData(data);

                startPolling();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void bindData(HomeNoticeListModel data) {
        setData(data);
    }

    public final void initExtra(Context context) {
    }

    /**
     * While the ticker animates, existing notices are flagged old rather than removed; getNextNotice
     * drops them when it reaches them. Otherwise the list and row are cleared and rebuilt. New
     * notices are appended. A null or empty result hides the row, but the old flags stay set.
     */
    private void setData(final HomeNoticeListModel data) {
        if (scrollAnim == null || animView == null) {
            // No animation is running, so nothing would drop old entries; rebuild from scratch.
            scrollAnim = null;
            noticeList.clear();
            noticeContainer.removeAllViews();
        }
        for (HomeNoticeModel noticeModel : noticeList) {
            noticeModel.setOld(true);
        }
        if (data == null || ListUtil.isEmpty(data.getDataList())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        noticeList.addAll(data.getDataList());
        // While an animation runs the row is not empty, so this only sets pendingRestart. For a
        // list of [A, B] flagged old plus new [C, D], the next pick restarts at index 0, removes A
        // and B, and returns C.
        fillNotices();
    }

    public final NotScrollHorizontalScrollView createScrollView() {
        noticeContainer = new LinearLayout(getContext());
        noticeContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noticeContainer.setOrientation(LinearLayout.HORIZONTAL);
        NotScrollHorizontalScrollView scrollView = new NotScrollHorizontalScrollView(getContext());
        scrollView.addView(noticeContainer);
        scrollView.setEnabled(false);
        // The 17 dp padding on both sides insets the ticker. Items move only through the margin
        // change in scrollNotices.
        scrollView.setPadding(ScreenUtil.dp2px(getContext(), 17), 0, ScreenUtil.dp2px(getContext(), 17), 0);
        scrollView.setHorizontalScrollBarEnabled(false);
        return scrollView;
    }

    public final TextView createNoticeItem(int index, String title) {
        TextView tv_notice = new TextView(getContext());
        tv_notice.setText(title);
        tv_notice.setTextSize(12);
        tv_notice.setTextColor(Color.parseColor("#666666"));
        tv_notice.setLines(1);
        tv_notice.setBackgroundResource(R.drawable.bg_home_notice_item);
        int paddingH = ScreenUtil.dp2px(getContext(), 11);
        int paddingV = ScreenUtil.dp2px(getContext(), 2);
        tv_notice.setPadding(paddingH, paddingV, paddingH, paddingV);
        LinearLayout.LayoutParams LP =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only items after the first get a 10 dp left gap. The first item's left margin is the one
        // scrollNotices drives negative.
        if (index > 0) {
            LP.leftMargin = ScreenUtil.dp2px(getContext(), 10);
        }
        tv_notice.setLayoutParams(LP);
        tv_notice.setTag(ViewUtils.getViewWidth(tv_notice));
        return tv_notice;
    }

    public final void fillNotices() {
        // A fresh row is built only when the container is empty and no animation exists, which
        // setData ensures after a full reset.
        if (noticeContainer.getChildCount() == 0 && scrollAnim == null) {
            currentIndex = -1;
            for (HomeNoticeModel model : noticeList) {
                currentIndex++;
                // Items are added one at a time until the row is wider than the screen, and only
                // then does the ticker start, so a short list that fits stays still. currentIndex
                // ends on the last title added, for example 2 when the third title first
                // overflows.
                noticeContainer.addView(createNoticeItem(noticeContainer.getChildCount(), model.getTitle()));
                int realWidth = ViewUtils.getViewWidth(noticeContainer);
                int screenWidth = ScreenUtil.getScreenWidth(getContext());
                if (realWidth > screenWidth) {
                    startAnim();
                    LogUtil.debug("--startAnim-currentIndex=" + currentIndex);
                    break;
                }
            }
        } else {
            pendingRestart = true;
        }
    }

    private HomeNoticeModel getNextNotice() {
        currentIndex++;
        // A pending restart overrides the increment and sends the pick back to the head of the
        // list.
        if (pendingRestart) {
            currentIndex = 0;
            pendingRestart = false;
        }
        while (!ListUtil.isEmpty(noticeList)) {
            // Wraps around the list: with three notices, currentIndex 3 picks index 0 again.
            final int index = currentIndex % noticeList.size();
            HomeNoticeModel model = noticeList.get(index);
            if (model.isOld()) {
                // After a removal the same index points at the following entry, so the loop
                // retries without advancing. The modulo is recomputed against the shorter list.
                noticeList.remove(index);
                continue;
            }
            return model;
        }
        // Reached only when the list is empty or every entry was old and has been removed.
        return null;
    }

    public final void startAnim() {
        // The animation draws nothing. applyTransformation serves as a per-frame callback that
        // moves the row.
        scrollAnim = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                scrollNotices();
            }
        };
        // Each 1500 ms cycle repeats without end, so frames keep coming until the animation is
        // cleared from animView.
        scrollAnim.setDuration(1500);
        scrollAnim.setRepeatCount(Animation.INFINITE);
        // Without an animView the animation object is created but never started.
        if (animView != null) {
            animView.setAnimation(scrollAnim);
            animView.startAnimation(scrollAnim);
        }
    }

    public final void scrollNotices() {
        if (noticeContainer.getChildCount() == 0 || ListUtil.isEmpty(noticeList)) {
            return;
        }
        // 第一个view移出屏幕， 就删除。
        TextView firstView = (TextView) noticeContainer.getChildAt(0);
        final LinearLayout.LayoutParams firstViewParams = (LinearLayout.LayoutParams) firstView.getLayoutParams();
        // Moving the first item's left margin shifts the whole row, because each later item is
        // laid out after it.
        firstViewParams.leftMargin -= scrollSpeed;
        firstView.requestLayout();

        TextView lastView = (TextView) noticeContainer.getChildAt(noticeContainer.getChildCount() - 1);
        final int location[] = new int[2];
        lastView.getLocationOnScreen(location);
        // A width of 0 means the item is not measured yet. Once the last item's right edge is at
        // or inside the screen's right edge, the next notice is appended.
        if (lastView.getWidth() != 0 && location[0] + lastView.getWidth() <= ScreenUtil.getScreenWidth(getContext())) {
            HomeNoticeModel model = getNextNotice();
            if (model != null) {
                noticeContainer.addView(createNoticeItem(noticeContainer.getChildCount(), model.getTitle()));
            }
        }

        // Drops the first item once its width plus its negative margin reaches 0, for example
        // width 120 px and margin -120 px. The next item becomes first and keeps its own 10 dp
        // margin.
        if (firstView.getWidth() != 0 && firstView.getWidth() + firstViewParams.leftMargin <= 0) {
            noticeContainer.removeViewAt(0);
        }
    }

    public void setAnimView(View animView) {
        this.animView = animView;
    }

    public void pauseScroll() {
        // Pauses the polling task and detaches the animation, but keeps scrollAnim so resumeScroll
        // can reattach it.
        PollingManager.getInstance().pauseTask("home_notice");
        paused = true;
        if (scrollAnim != null && animView != null && animView.getAnimation() != null) {
            if (animView != null) {
                animView.clearAnimation();
                animView.setAnimation(null);
            }
        }
    }

    public void resumeScroll() {
        PollingManager.getInstance().resumeTask("home_notice");
        if (scrollAnim != null && paused) {
            // Reattaches only when animView has no animation and pauseScroll has run.
            if (animView != null && animView.getAnimation() == null) {
                if (animView != null) {
                    animView.setAnimation(scrollAnim);
                    scrollAnim.start();
                }
            }
        }
    }

    public void stopScroll() {
        // Removes the polling task rather than pausing it, then detaches the animation.
        PollingManager.getInstance().removeTask("home_notice");
        if (scrollAnim != null && animView != null && animView.getAnimation() != null) {
            if (animView != null) {
                animView.clearAnimation();
                animView.setAnimation(null);
            }
        }
    }

    // -------------- 轮询相关 --------------
    public final void startPolling() {
        PollingRunnable pollingRunnable = new PollingRunnable() {
            // Holds the in-flight request so stop can cancel it.
            private BridgeRequest request;

            @Override
            public void stop() {
                super.stop();
                if (request != null) {
                    request.cancel();
                }
            }

            @Override
            public void doRequest(PollingRunnable runnable) {
                // Results go back to the runnable through postSuccess or postFailed instead of
                // being applied here.
                request = HomeNoticeView.this.request.requestHomeNotice(getContext(), new NetworkRequestCallBack<HomeNoticeListModel>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        runnable.postFailed(errorMsg);
                    }

                    @Override
                    public void onSuccess(HomeNoticeListModel data) {
                        runnable.postSuccess(data);
                    }
                });
            }

            @Override
            public void onSuccess(Object info) {
                Log.d("HomeNoticeView", "onSuccess: ");
                // Each polled list goes through setData, so while the ticker runs it joins the row
                // rather than rebuilding it.
                setData((HomeNoticeListModel) info);
            }

            @Override
            public void onFailed(Object errorMsg) {
                // A failed poll is only logged, and the ticker keeps its current items.
                Log.d("HomeNoticeView", "onFailed: ");
            }
        };
        // Registered under the key home_notice, which pauseScroll, resumeScroll and stopScroll
        // also use. The interval argument 30 * 1000L is 30000 ms.
        PollingManager.getInstance().addTask("home_notice", 0, 30 * 1000L, pollingRunnable);
    }

}
