/*
 * ListView that hosts a loading/message view in its footer, requests more data once per arrival at
 * the bottom, and toggles an optional back-to-top view by first visible position. init builds the
 * loading view at once but posts initFooter, so the footer container and scroll listener exist
 * only after construction, and earlier footer insertions are posted behind it. Each onScroll
 * derives scrollOffset, runs updateScrollState, then reports positions to OnListEventListener. The
 * show methods size the loading view from viewLoadStyle or the adapter's content, and
 * nested-scroll calls go to NestedScrollingChildHelper.
 */
package com.baidu.crm.customui.listview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.anim.AnimationUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ScrollListView extends ListView {

    /**
     * Cleared once onLoadMore fires, and set back to true only when the list is away from the
     * bottom or has no content rows, so one arrival at the bottom requests one load.
     */
    public boolean canTriggerLoadMore = true;

    public LinearLayout footerContainer;
    public ViewLoading loadingView;

    public View.OnClickListener topClickListener;
    public ListScrollListener scrollListener;
    public View.OnClickListener errorClickListener;
    public OnListEventListener eventListener;


    /**
     * 内容滑动距离
     */
    public int scrollOffset;

    /**
     * “回到顶部”按钮
     */
    public View backTopView;
    /**
     * 显示 “回到顶部” 按钮的首个可见条目阈值
     */
    public int scrollThreshold;
    public boolean backTopShown;
    public int backTopDistance;
    /**
     * Previous first visible position and first-child top, compared against the current ones in
     * onScroll to derive scrollOffset.
     */
    public int lastFirstVisible;
    public int lastScrollY;
    /**
     * True when the visible positions reach past the last content row and at least one content row
     * exists.
     */
    public boolean atBottom;

    // loading 样式
    public int viewLoadStyle = -1;

    public NestedScrollingChildHelper nestedScrollHelper;

    public ScrollListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ScrollListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the top of the first attached child, which is 0 or negative once it scrolls up, not
     * an absolute scroll distance; 0 when no child exists.
     */
    private int getScrollYDistance() {
        View c = getChildAt(0);
        if (c == null) {
            return 0;
        }
        int top = c.getTop();
        return top;
    }

    @SensorsDataInstrumented
    private void handleTopClick(int top, int distance, View v) {
        // Jumps to position top; smoothScrollBy then takes its first argument as pixels and its
        // second as milliseconds, so backTopDistance is the scroll amount and distance is the
        // duration.
        setSelection(top);
        smoothScrollBy(backTopDistance, distance);
        if (topClickListener != null) {
            topClickListener.onClick(v);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void init(final Context context) {
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        // With threshold 1, the back-to-top view shows once the first visible position exceeds 1,
        // that is from position 2.
        scrollThreshold = 1;
        initLoading(context);
        // Posting defers initFooter until after construction, so footerContainer stays null until
        // it runs and addViewToFooter must queue its work too.
        post(new Runnable() {
            @Override
            public void run() {
                initFooter();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        }
    }

    public final void initLoading(Context context) {
        loadingView = new ViewLoading(context);
        loadingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        loadingView.showLoading();
        if (errorClickListener != null) {
            loadingView.setErrorClick(errorClickListener);
        }

        // viewLoadStyle still holds -1 here, so the padding is 20 dp; updateLoadingStyle picks it
        // again before each loading or message display.
        int p = viewLoadStyle == 1
                ? ScreenUtil.dpToPx(getContext(), 80)
                : ScreenUtil.dpToPx(getContext(), 20);
        loadingView.setPadding(0, p, 0, p);
    }

    public final void initFooter() {
        footerContainer = new LinearLayout(getContext());
        footerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        footerContainer.setGravity(Gravity.CENTER);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        footerContainer.addView(loadingView);
        // Registering footerContainer as a list footer makes it count in getFooterViewsCount,
        // which updateScrollState subtracts from the total.
        addFooterView(footerContainer);
        setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                if (eventListener != null) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        eventListener.onScrollIdle();
                    } else {
                        eventListener.onScrolling();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                int c;
                int h = 0;
                View firstView = getChildAt(0);
                if(firstView == null){
                    c = 0;
                }else{
                    c = firstView.getTop();
                    h = firstView.getHeight();
                }

                // lv is how far the first child's top moved since the last callback: lastScrollY
                // -10 and c -40 give 30 px upward. With the same first position that is the
                // offset; when the position changes, the child's height h is subtracted and the
                // sign follows the direction.
                int lv = lastScrollY - c;

                if (i == lastFirstVisible) {
                    scrollOffset = lv;

                } else if (i > lastFirstVisible) {
                    scrollOffset = Math.abs(lv - h);
                } else {
                    scrollOffset = -1 * Math.abs(lv - h);

                }
                // Called after scrollOffset has used the previous values, because
                // updateScrollState overwrites lastScrollY and lastFirstVisible.
                updateScrollState(i, i2, i3);

                if (eventListener != null) {
                    eventListener.onFirstVisibleItem(i);

                    eventListener.onVisibleItems(i, i2);
                }
                ScrollListView.this.getTranslationY();
            }
        });
    }

    public void appendFooterView(View view) {
        addViewToFooter(view, -1);
    }

    /**
     * An out-of-range index, including -1, appends. Any other index goes to addView.
     */
    private void insertViewInFooter(int index, View view) {
        if (footerContainer != null) {
            if (index < 0 || index > footerContainer.getChildCount()) {
                footerContainer.addView(view);
                return;
            }
            footerContainer.addView(view, index);
        }
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Nested-scroll dispatches go through the helper so a nested scrolling parent receives
        // fling and scroll events.
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN notifies the listener, once per gesture and before normal dispatch; the
        // event always goes on to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float y = ev.getY();

            if (eventListener != null) {
                eventListener.onTouchDown();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    public void prependFooterView(View view) {
        addViewToFooter(view, 0);
    }

    public final void updateScrollState(final int firstVisibleItem,
                                   final int visibleItemCount, final int totalItemCount) {

        // Content rows exclude headers and the footer container: 22 items with 1 header and 1
        // footer leave 20, and first 15 plus 6 visible gives 21 > 20, so the list is at the
        // bottom.
        int contentItemCount = totalItemCount - getHeaderViewsCount()
                - getFooterViewsCount();
        if (firstVisibleItem + visibleItemCount > contentItemCount) {
            // An empty content range never counts as the bottom, so an empty list never requests
            // more and stays armed.
            if (contentItemCount > 0) {
                atBottom = true;
            } else {
                atBottom = false;
                canTriggerLoadMore = true;
            }
        } else {
            atBottom = false;
            canTriggerLoadMore = true;
        }

        // Without a scrollListener the flag is not cleared, so the check repeats on later scrolls.
        if (canTriggerLoadMore && atBottom) {
            if (scrollListener != null) {
                scrollListener.onLoadMore();
                // 防止多次触发 --》 等 view 刷新出来
                canTriggerLoadMore = false;
            }
        }

        int nowScrollY = getScrollYDistance();
        // With scrollThreshold 6, first visible 7 shows the view and 6 or less hides it;
        // backTopShown keeps each animation from restarting.
        if (firstVisibleItem > scrollThreshold) {
            if (!backTopShown) {
                showBackTop();
            }
        } else if (backTopShown) {
            hideBackTop();
        }
        lastScrollY = nowScrollY;
        lastFirstVisible = firstVisibleItem;
    }

    public final void addViewToFooter(final View view, final int index) {
        if (footerContainer != null) {
            // Indexes from 0 to the child count insert at that place; -1 or any other out-of-range
            // value appends.
            if (index >= 0 && index <= footerContainer.getChildCount()) {
                footerContainer.addView(view, index);
            } else {
                footerContainer.addView(view);
            }
        } else {
            // Before initFooter has run, the insertion is posted; it queues behind the runnable
            // init posted, so the container exists when it executes.
            post(new Runnable() {
                @Override
                public void run() {
                    insertViewInFooter(index, view);
                }
            });
        }
    }

    public void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    public void hideBackTop() {
        if (backTopView == null) return;
        // The fade-out is started and the view set GONE at once; backTopShown is cleared so
        // showBackTop may run again.
        AnimationUtils.startAnimationById(backTopView, R.anim.fadeout);
        backTopView.setVisibility(GONE);
        backTopShown = false;
    }

    /**
     * 设置是否允许嵌套滑动
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    public void setBackTopView(View v, int top, int distance, int originalDistance) {
        this.backTopView = v;
        this.backTopDistance = distance;
        // scrollThreshold is top + 1, so top 5 shows the view once the first visible position is 7
        // or more.
        this.scrollThreshold = top + 1;

        if (v != null) {
            hideBackTop();
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleTopClick(top, originalDistance, view);
                }

            });
        }
    }

    public void setBackTopDistance(int backTopDistance) {
        this.backTopDistance = backTopDistance;
    }

    public void setListScrollListener(ListScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnListEventListener(OnListEventListener listener) {
        this.eventListener = listener;
    }


    public void setOnErrorClickListener(View.OnClickListener l) {
        this.errorClickListener = l;
        // Applied straight to the existing loading view, since initLoading ran during construction
        // before any listener could be set.
        if (loadingView != null) {
            loadingView.setErrorClick(l);
        }
    }

    public void setTopClickListener(View.OnClickListener listener) {
        this.topClickListener = listener;
    }

    /**
     * 设置 loading 样式
     *
     */
    public void setViewLoadStyle(int viewLoadStyle) {
        // Takes effect on the next updateLoadingStyle: -1 chooses by content, 1 uses the large 80
        // dp padding, and any other value is handled as style 0.
        this.viewLoadStyle = viewLoadStyle;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

    public final void updateLoadingStyle() {
        // 若没有设置，根据当前 view 中的内容来决定是否居中显示
        int style = viewLoadStyle;
        // Auto mode: no adapter, or an adapter whose count equals headers plus footers (no content
        // rows), gives style 1; a count of 5 with 1 header and 1 footer gives style 0.
        if (viewLoadStyle == -1) {
            // 对于只有 headerview 和 footerview 的情况，居中
            int headerViewCount = getHeaderViewsCount();
            int footerViewCount = getFooterViewsCount();
            if (getAdapter() != null && getAdapter().getCount() != headerViewCount + footerViewCount) {
                style = 0;
            } else {
                style = 1;
            }
        }
        // Style 1 pads the loading view by 80 dp top and bottom, style 0 by 20 dp, converted to
        // pixels for the current screen.
        if (style == 1) {
            loadingView.setStyle(1);
            int p = ScreenUtil.dpToPx(getContext(), 80);
            loadingView.setPadding(0, p, 0, p);
        } else {
            loadingView.setStyle(0);
            int p =  ScreenUtil.dpToPx(getContext(), 20);
            loadingView.setPadding(0, p, 0, p);
        }
    }

    public final void showBackTop() {
        if (backTopView == null) return;
        AnimationUtils.startAnimationById(backTopView, R.anim.fadein);
        backTopView.setVisibility(View.VISIBLE);
        backTopShown = true;
    }

    public void showError(final String error) {
        if (loadingView == null) {
            return;
        }
        // Style is recomputed first so padding reflects the adapter's current contents before the
        // message shows.
        updateLoadingStyle();
        loadingView.showMessage(error);
    }

    public void showEmptyMessage(final String msg) {
        if (loadingView == null) {
            return;
        }
        updateLoadingStyle();
        loadingView.showMessage(msg);
    }

    public void showLoading() {
        if (loadingView == null) {
            return;
        }
        updateLoadingStyle();
        loadingView.showLoading();
    }

    public void applyLoadingStyle() {
        if (loadingView == null) {
            return;
        }
        updateLoadingStyle();
    }
}
