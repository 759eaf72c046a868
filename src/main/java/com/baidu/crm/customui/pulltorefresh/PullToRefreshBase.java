/*
 * Stacks five children vertically: a zero-height header pull layout, the header loading view, the
 * wrapped view, the footer loading view and a zero-height footer pull layout.
 * onInterceptTouchEvent picks a pull direction from the drag and from whether the wrapped view can
 * still scroll that way. onTouchEvent then grows that side's pull layout. On release past
 * triggerDistance, setRefreshing shows that side's loading view and calls the listener. The one
 * state field is shared by all of these. onRefreshComplete puts it back to idle and hides the
 * loading view after smoothScrollDelay.
 */
package com.baidu.crm.customui.pulltorefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view: pulling down at its top or up at its end past the header height starts
 * a refresh. The pull layouts grow with the finger; while refreshing the loading views stand above
 * or below the content until onRefreshComplete.
 */
public class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    /**
     * The pull states last only while a finger is down. The refreshing states last from release
     * until onRefreshComplete, and during them no new pull starts.
     */
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING_DOWN = 3;
    private static final int REFRESHING_UP = 4;

    public final T refreshableView;
    public final CustomLoadingLayout headerLayout;
    public final CustomLoadingLayout headerLoadingView;
    public final CustomLoadingLayout footerLayout;
    public final CustomLoadingLayout footerLoadingView;
    public OnRefreshListener onRefreshListener;
    /**
     * How long, in ms, the finished state stays visible before the loading view goes.
     */
    public int smoothScrollDelay = 1000;
    public final int touchSlop;
    public final int triggerDistance;
    public int state = IDLE;
    public boolean releaseReady;
    public float downY;

    public PullToRefreshBase(Context context, T refreshableView) {
        super(context);
        setOrientation(VERTICAL);
        this.refreshableView = refreshableView;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Measured in pulled height, not finger travel: at density 3.0 this is 180 px, which takes
        // 360 px of finger movement because onTouchEvent halves the drag.
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerLayout = new CustomLoadingLayout(context, true);
        headerLoadingView = new CustomLoadingLayout(context, true);
        footerLayout = new CustomLoadingLayout(context, false);
        footerLoadingView = new CustomLoadingLayout(context, false);
        // Both pull layouts start at height 0; setPullHeight grows them during a drag and
        // collapses them on release.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(headerLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the wrapped view take whatever space the four slots leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerLoadingView.setVisibility(GONE);
        footerLoadingView.setVisibility(GONE);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public CustomLoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public CustomLoadingLayout getHeaderLoadingView() {
        return headerLoadingView;
    }

    public CustomLoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public CustomLoadingLayout getFooterLoadingView() {
        return footerLoadingView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public int getSmoothScrollDelay() {
        return smoothScrollDelay;
    }

    public void setSmoothScrollDelay(int delay) {
        this.smoothScrollDelay = delay;
    }

    public boolean isRefreshing() {
        return state == REFRESHING_DOWN || state == REFRESHING_UP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, no pull can begin, so every touch goes on to the wrapped view.
        if (isRefreshing()) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Each new gesture starts from IDLE, so the direction of an earlier pull does not
            // carry over.
            state = IDLE;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Pull down needs the wrapped view to be at its top, and pull up needs it to be at its
            // end. Example with touchSlop 8: a drag of dy 20 at the top gives PULL_DOWN; the same
            // drag mid-list leaves IDLE, and the list scrolls.
            if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
                state = PULL_DOWN;
            } else if (dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
                state = PULL_UP;
            }
            // Returning true takes the rest of the gesture from the wrapped view, so later events
            // go to onTouchEvent.
            if (state != IDLE) {
                releaseReady = false;
                pullLayout().pullToRefresh();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a pull, such as in IDLE or while refreshing, the default LinearLayout handling
        // applies.
        if (state != PULL_DOWN && state != PULL_UP) {
            return super.onTouchEvent(ev);
        }
        CustomLoadingLayout layout = pullLayout();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, so the pull feels heavier than a scroll.
                int distance = (int) Math.max(0, (state == PULL_DOWN ? ev.getY() - downY : downY - ev.getY()) / 2);
                // Example pulling down: downY 100 and y 340 give a distance of 120. With
                // triggerDistance 180, that is scale 0.67 and not yet ready.
                setPullHeight(layout, distance);
                layout.onPull(distance / (float) triggerDistance);
                boolean ready = distance >= triggerDistance;
                // The prompt changes only when the threshold is crossed in either direction, not
                // on every move.
                if (ready != releaseReady) {
                    releaseReady = ready;
                    if (ready) {
                        layout.releaseToRefresh();
                    } else {
                        layout.pullToRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The pull layout collapses in every case; if a refresh starts, the loading view
                // shown by setRefreshing takes over.
                setPullHeight(layout, 0);
                layout.reset();
                if (releaseReady) {
                    // state is still PULL_DOWN or PULL_UP here, which picks the side to refresh.
                    setRefreshing(state == PULL_DOWN);
                } else {
                    state = IDLE;
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Shows the loading view of that side and asks the listener for data.
     */
    public void setRefreshing(boolean pullDown) {
        // state is set before the listener runs. A listener that calls onRefreshComplete at once,
        // as PageDataLoader does when there is no next page, therefore still finds a refresh to
        // end.
        state = pullDown ? REFRESHING_DOWN : REFRESHING_UP;
        CustomLoadingLayout loadingView = pullDown ? headerLoadingView : footerLoadingView;
        loadingView.setVisibility(VISIBLE);
        loadingView.refreshing();
        if (onRefreshListener != null) {
            if (pullDown) {
                onRefreshListener.onPullDownToRefresh();
            } else {
                onRefreshListener.onPullUpToRefresh();
            }
        }
    }

    /**
     * Ends the refresh: the loading view shows its finished state, then goes after
     * smoothScrollDelay ms.
     */
    public void onRefreshComplete() {
        // Calling this when not refreshing does nothing. PageDataLoader calls it on both its list
        // and empty wrappers, and only the one that is refreshing reacts.
        if (!isRefreshing()) {
            return;
        }
        // The side must be read before state is cleared on the next line.
        final CustomLoadingLayout loadingView = state == REFRESHING_DOWN ? headerLoadingView : footerLoadingView;
        state = IDLE;
        loadingView.resetRefreshComplete();
        postDelayed(() -> {
            // This is skipped if a new refresh began during the delay, so the loading view of that
            // refresh is not hidden.
            if (!isRefreshing()) {
                loadingView.setVisibility(GONE);
                loadingView.reset();
            }
        }, smoothScrollDelay);
    }

    /**
     * This is meaningful only during PULL_DOWN or PULL_UP; any other state maps to the footer.
     */
    private CustomLoadingLayout pullLayout() {
        return state == PULL_DOWN ? headerLayout : footerLayout;
    }

    /**
     * This changes the child's existing layout params in place, then requests a new layout so the
     * new height takes effect.
     */
    private static void setPullHeight(View layout, int height) {
        layout.getLayoutParams().height = height;
        layout.requestLayout();
    }
}
