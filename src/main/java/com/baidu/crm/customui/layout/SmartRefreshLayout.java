package com.baidu.crm.customui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.crm.customui.layout.api.RefreshFooter;
import com.baidu.crm.customui.layout.api.RefreshHeader;
import com.baidu.crm.customui.layout.api.RefreshLayout;
import com.baidu.crm.customui.layout.constant.RefreshState;
import com.baidu.crm.customui.layout.header.CustomerRefreshFooter;
import com.baidu.crm.customui.layout.header.CustomerRefreshHead;
import com.baidu.crm.customui.layout.listener.OnLoadMoreListener;
import com.baidu.crm.customui.layout.listener.OnRefreshListener;
import com.baidu.crm.utils.ScreenUtil;

/**
 * Pull-to-refresh container. The header sits above the content and the footer below it; a drag
 * that the content cannot scroll moves all three by half the finger's distance. Released past the
 * header's height it refreshes, pulled up past the footer's height it loads more, and the matching
 * finish call (or q) slides everything back after the header or footer has shown its finished look.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public View contentView;
    public RefreshHeader refreshHeader;
    public RefreshFooter refreshFooter;
    public OnRefreshListener refreshListener;
    public OnLoadMoreListener loadMoreListener;
    public boolean enableRefresh = true;
    public boolean enableLoadMore = true;
    /**
     * When set, loading starts as soon as a pull-up begins instead of after the footer's height.
     */
    public boolean autoLoadMore = true;
    public RefreshState state = RefreshState.None;
    public int offset;
    public float downY;
    /**
     * 1 while dragging down, -1 while dragging up, 0 when not dragging.
     */
    public int dragDirection;
    public int touchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * XML children that are a header or footer take those places and the first other child is the
     * content. A missing header or footer gets the standard one.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && refreshHeader == null) {
                refreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && refreshFooter == null) {
                refreshFooter = (RefreshFooter) child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
        if (refreshHeader == null) {
            K(new CustomerRefreshHead(getContext(), null, 0));
        }
        if (refreshFooter == null) {
            I(new CustomerRefreshFooter(getContext(), null, 0));
        }
    }

    /**
     * Sets the content view.
     */
    public void G(View content) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = content;
        if (content.getLayoutParams() == null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(content, 0);
    }

    /**
     * Sets the header, which must be a View.
     */
    public void K(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView((View) refreshHeader);
        }
        refreshHeader = header;
        addView((View) header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the footer, which must be a View.
     */
    public void I(RefreshFooter footer) {
        if (refreshFooter != null) {
            removeView((View) refreshFooter);
        }
        refreshFooter = footer;
        addView((View) footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Enables pulling up to load more.
     */
    public void C(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * Sets autoLoadMore.
     */
    public void B(boolean enabled) {
        autoLoadMore = enabled;
    }

    public void F(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void E(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Same as finishRefresh.
     */
    public void q() {
        finishRefresh();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            int delay = refreshHeader.onFinish(this, true);
            postDelayed(this::reset, delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            int delay = refreshFooter.onFinish(this, true);
            postDelayed(this::reset, delay);
        }
        return this;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        if (refreshHeader != null) {
            View header = (View) refreshHeader;
            header.layout(0, -header.getMeasuredHeight(), right - left, 0);
        }
        if (refreshFooter != null) {
            View footer = (View) refreshFooter;
            footer.layout(0, height, right - left, height + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection != 0 || startDrag(ev)) {
                    onDrag((ev.getY() - downY) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    dragDirection = 0;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a drag once the finger has moved past the touch slop in a direction the content
     * cannot scroll, with refreshing or loading enabled for it and nothing running yet.
     */
    public final boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (state != RefreshState.None || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && enableRefresh && refreshHeader != null && !canScroll(contentView, -1)) {
            dragDirection = 1;
        } else if (dy < 0 && enableLoadMore && refreshFooter != null && !canScroll(contentView, 1)) {
            dragDirection = -1;
        } else {
            return false;
        }
        downY = ev.getY();
        return true;
    }

    public final void onDrag(float distance) {
        if (dragDirection > 0) {
            moveTo((int) Math.max(0, distance));
            setState(offset >= getHeaderHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            moveTo((int) Math.min(0, distance));
            if (autoLoadMore && offset < 0) {
                dragDirection = 0;
                startLoadMore();
            }
        }
    }

    public final void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            moveTo(getHeaderHeight());
            setState(RefreshState.Refreshing);
            if (refreshListener != null) {
                refreshListener.e(this);
            }
        } else if (offset < 0 && -offset >= getFooterHeight()) {
            startLoadMore();
        } else {
            reset();
        }
    }

    public final void startLoadMore() {
        moveTo(-getFooterHeight());
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    public final void reset() {
        moveTo(0);
        setState(RefreshState.None);
    }

    public final void moveTo(int offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * The header hears every state; the footer only Loading and the None that follows it.
     */
    public final void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        boolean footerState = newState == RefreshState.Loading || oldState == RefreshState.Loading;
        if (footerState && refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        } else if (!footerState && refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
    }

    public final int getHeaderHeight() {
        int height = refreshHeader == null ? 0 : ((View) refreshHeader).getHeight();
        return height > 0 ? height : ScreenUtil.dp2px(getContext(), 60);
    }

    public final int getFooterHeight() {
        int height = refreshFooter == null ? 0 : ((View) refreshFooter).getHeight();
        return height > 0 ? height : ScreenUtil.dp2px(getContext(), 60);
    }

    /**
     * Looks through plain containers for a visible child that can still scroll; lists are asked
     * directly and not searched.
     */
    public static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView) && !(view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
