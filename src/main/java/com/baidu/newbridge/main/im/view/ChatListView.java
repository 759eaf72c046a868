/*
 * A ListView for chat history that loads older messages when its loading header scrolls into view,
 * and can jump to the newest message. init adds a hidden loading header and a 20 dp footer spacer.
 * It also registers a one-shot scroll to the bottom on the next global layout, and a scroll
 * listener that records positions when scrolling stops and fires OnScrollTopListener. Firing sets
 * loadingMore, which blocks further triggers until scrollToIndex is called with a non-zero index.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.view.pageloader.BridgeLoadingLayout;

public class ChatListView extends ListView {
    public BridgeLoadingLayout headerLayout;
    public OnScrollTopListener onScrollTopListener;
    /**
     * Set by setIsScrollBottom and consumed by the global layout listener in init, which clears it
     * right after scrolling.
     */
    public boolean scrollBottom;
    public int firstVisiblePosition;
    /**
     * Captured only when scrolling goes idle; before the first idle state lastVisiblePosition is
     * 0, so scrollToLatest skips its pre-jump.
     */
    public int lastVisiblePosition;
    public int scrollOffset;
    /**
     * True from the moment onScrollTop fires until scrollToIndex runs with a non-zero index; while
     * true, onScroll ignores the header.
     */
    public boolean loadingMore;
    public OnTouchViewListener onTouchViewListener;

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Does nothing without an adapter or with an empty one. The smooth scroll is issued twice, the
     * second time 100 ms later with the count read again.
     */
    private void scrollToBottom() {
        if (getAdapter() == null || getAdapter().getCount() <= 0) {
            return;
        }
        smoothScrollToPosition(getAdapter().getCount());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(getAdapter().getCount());
            }
        }, 100);
    }

    /**
     * Kept as a view tag; onScroll ignores all scrolling while this tag is still null.
     */
    private void setFirstTag(boolean b) {
        setTag(R.id.tag_first, b);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onTouchViewListener != null) {
            onTouchViewListener.onTouchView(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public OnTouchViewListener getOnTouchViewListener() {
        return onTouchViewListener;
    }

    public final void init(Context context) {
        // The header starts in the refreshing state but hidden; setHeaderLoading shows it.
        headerLayout = new BridgeLoadingLayout(context);
        headerLayout.refreshing();
        headerLayout.setVisibility(GONE);
        addHeaderView(headerLayout);
        View footerView = new View(context);
        footerView.setLayoutParams(new LayoutParams(10, ScreenUtil.dip2px(context, 20)));
        addFooterView(footerView);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout, but scrolls only once per setIsScrollBottom(true)
                // call because the flag is cleared after scrolling.
                if (scrollBottom) {
                    scrollToLatest();
                    scrollBottom = false;
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollOffset = ChatListView.this.getScrollY();
                    firstVisiblePosition = ChatListView.this.getFirstVisiblePosition();
                    lastVisiblePosition = ChatListView.this.getLastVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Object tag = getTag(R.id.tag_first);
                // Null until the delayed post from setHasMore has run at least once.
                if (tag == null) {
                    return;
                }
                boolean b = (boolean) tag;
                if (b && headerLayout != null && headerLayout.getVisibility() == View.VISIBLE && !loadingMore) {
                    int[] l = new int[2];
                    headerLayout.getLocationOnScreen(l);

                    int[] l1 = new int[2];
                    ChatListView.this.getLocationOnScreen(l1);
                    int measuredHeight = headerLayout.getMeasuredHeight();
                    // Fires when the header is on screen (top y above 0), has been measured, and
                    // its bottom reaches the list's top. Example: list top at y=200, header top at
                    // y=180 and height 58 give 238 >= 200, so onScrollTop runs.
                    if (l[1] > 0 && measuredHeight > 0 &&
                            l[1] + measuredHeight >= l1[1] && onScrollTopListener != null) {
                        // Set before the listener is called so later onScroll calls are ignored
                        // until scrollToIndex resets it.
                        loadingMore = true;
                        headerLayout.setFakeLoading(false);
                        headerLayout.refreshing();
                        onScrollTopListener.onScrollTop();
                    }
                }
            }
        });
    }

    public void scrollToLatest() {
        if (getAdapter() != null) {
            // If more than 5 rows lie past the last recorded visible row, the list jumps near the
            // end first so the smooth scroll stays short. Example: count 100 and last visible 40
            // give 60 > 5, so the selection goes to 95.
            if (getAdapter().getCount() - lastVisiblePosition > 5 && lastVisiblePosition > 0) {
                setSelection(getAdapter().getCount() - 5);
            }
        }
        // Posted so the smooth scroll runs after the selection change above has been queued.
        post(() -> scrollToBottom());
    }

    public void scrollToIndex(int index) {
        // Index 0 returns early and leaves loadingMore set.
        if (index == 0) {
            return;
        }
        setSelection(index);
        // Re-enables the top-of-list trigger in onScroll.
        loadingMore = false;
    }

    public void jumpToBottom() {
        if (getAdapter() != null) {
            setSelection(getAdapter().getCount());
        }
    }

    public void setHeaderLoading(boolean loading) {
        if (loading) {
            headerLayout.setPadding(0, 0, 0, 0);
            headerLayout.setVisibility(VISIBLE);
        } else {
            // A negative 58 dp top padding pulls the header up out of the layout as well as hiding
            // it.
            headerLayout.setPadding(0, -1 * ScreenUtil.dip2px(getContext(), 58), 0, 0);
            headerLayout.setVisibility(GONE);
        }
    }

    public void setHasMore(boolean hasMore) {
        // Takes effect 300 ms later; until then onScroll keeps using the previous value, or does
        // nothing if none was set.
        postDelayed(() -> setFirstTag(hasMore), 300);
    }

    public void setIsScrollBottom(boolean scrollBottom) {
        this.scrollBottom = scrollBottom;
    }

    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        this.onScrollTopListener = onScrollTopListener;
    }

    public void setOnTouchViewListener(OnTouchViewListener onTouchViewListener) {
        this.onTouchViewListener = onTouchViewListener;
    }

    public interface OnScrollTopListener {

        void onScrollTop();
    }
}
