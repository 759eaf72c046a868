/*
 * Search result list that wraps a ScrollListView with a full-page loading view, a lazily appended
 * suggestion footer and a header that can pin to the top. setHeaderView places the header in a
 * fixed-height placeholder row. As the list scrolls, updatePopState moves that same header view
 * between the placeholder and the pinned popLayout and tells popStateListener where it is. The
 * show methods switch between loading, error and result states and update hasData, which gates
 * load-more requests from the scroll listener; they use popHolder, so setHeaderView must run
 * before them.
 */
package com.baidu.newbridge.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.ListScrollListener;
import com.baidu.crm.customui.listview.OnListEventListener;
import com.baidu.crm.customui.listview.ScrollListView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.search.adapter.ISearchAdapter;
import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.search.view.listener.OnPopStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SearchListView extends FrameLayout {

    public FrameLayout popLayout;
    public FrameLayout popHolder;
    public View headerView;
    public ScrollListView listView;
    public PageLoadingView pageLoading;
    public OnPopStateChangeListener popStateListener;
    public SearchSuggestFootView suggestFootView;
    public BridgeBaseAdapter adapter;
    public View.OnClickListener topClickListener;
    // 悬浮布局在屏幕上的 Y 坐标，0 表示尚未测量
    public int pinnedY = 0;
    /**
     * True after showSearchResult and false after showError, showLoading or showLoadState; while
     * true, dispatchScroll sends no load-more request.
     */
    public boolean hasData = false;
    public boolean scrollBottomEnabled = true;

    public SearchListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void addFooterView(View view) {
        listView.appendFooterView(view);
    }

    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    /**
     * The placeholder's height is fixed in its layout params and also stored in its tag. The list
     * row therefore keeps its size while the header is pinned elsewhere, and setHeaderVisible can
     * restore the height after collapsing it to 0.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        int height = ViewUtils.getViewHeight(headerView);
        popHolder = new FrameLayout(getContext());
        AbsListView.LayoutParams layoutParams =
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, height);
        popHolder.setLayoutParams(layoutParams);
        popHolder.setTag(height);
        popHolder.addView(headerView);
        listView.addHeaderView(popHolder);
    }

    public int getCount() {
        if (adapter != null) {
            return adapter.getCount();
        }
        return 0;
    }

    public void finishScroll() {
        listView.hideLoadingView();
    }

    public void setListScrollListener(ListScrollListener listener) {
        // Wraps the caller's listener so the hasData and scrollBottomEnabled checks run before
        // every load-more call.
        listView.setListScrollListener(() -> {
            dispatchScroll(listener);
        });
    }

    private void dispatchScroll(ListScrollListener listener) {
        if (hasData) {
            return;
        }
        if (listener != null && scrollBottomEnabled) {
            listener.onLoadMore();
        }
    }

    public void showSearchResult(SearchResultModel searchResultModel) {
        hasData = true;
        pageLoading.hideLoading();
        popHolder.setEnabled(true);
        popLayout.setEnabled(true);
        // Without end suggestions the empty message is shown and the suggestion footer is hidden.
        if (searchResultModel == null ||
                searchResultModel.getSuggestV2() == null ||
                ListUtil.isEmpty(searchResultModel.getSuggestV2().getEnd())) {
            listView.showEmptyMessage(getResources().getString(R.string.home_recommend_all_tip));
            if (suggestFootView != null) {
                suggestFootView.setVisibility(GONE);
            }
            return;
        }
        List<String> dataList = new ArrayList<>();
        for (SearchResultModel.SearchSuggestV2Item v2Item : searchResultModel.getSuggestV2().getEnd()) {
            dataList.add(v2Item.getWord());
        }
        if (suggestFootView != null) {
            suggestFootView.setData(dataList);
            suggestFootView.setVisibility(VISIBLE);
        }
        listView.hideLoadingView();
    }

    /**
     * setDisplayType runs even when the list is already at the top. Otherwise the first visible
     * position, counted without headers, is rescaled: type 1 doubles it and other types halve it
     * rounding up, so 5 becomes 10 or 3. The header count is added back before setSelection.
     */
    public void backTopScroll(int type, ISearchAdapter searchAdapter) {
        int firstVisiblePos = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        if (searchAdapter != null) {
            searchAdapter.setDisplayType(type);
        }
        if (firstVisiblePos <= 0) {
            return;
        }
        int newPos = 1;
        if (type == 1) {
            listView.setBackTopDistance(-1500);
            newPos = firstVisiblePos * 2;
        } else {
            newPos = (int) Math.ceil(firstVisiblePos / 2.0f);
            listView.setBackTopDistance(-3000);
        }
        newPos += listView.getHeaderViewsCount();
        listView.setSelection(newPos);
    }

    public void showError(String errorMsg, String url, int errorImg, View.OnClickListener listener) {
        hasData = false;
        pageLoading.setOnErrorViewClickListener(listener);
        pageLoading.showErrorView(errorMsg, true, errorImg, url);
        popHolder.setEnabled(true);
        popLayout.setEnabled(true);
        listView.hideBackTop();
    }

    public void showLoading() {
        hasData = false;
        pageLoading.hideLoading();
        popHolder.setEnabled(true);
        popLayout.setEnabled(true);
    }

    /**
     * A refresh or an empty list shows the full-page loader; otherwise the list's own loading
     * indicator is used. The pinned header and placeholder stay disabled until a result, error or
     * showLoading call re-enables them.
     */
    public void showLoadState(boolean isRefresh) {
        hasData = false;
        if (isRefresh || listView.getAdapter() == null || listView.getAdapter().getCount() == 0) {
            pageLoading.showLoading();
            listView.hideLoadingView();
        } else {
            listView.showLoading();
        }
        popHolder.setEnabled(false);
        popLayout.setEnabled(false);
        if (suggestFootView != null) {
            suggestFootView.setVisibility(GONE);
        }
    }

    public void setAdapter(BridgeBaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setHeaderVisible(boolean isVisible) {
        if (popHolder == null) {
            return;
        }
        if (isVisible) {
            // Restores the height that setHeaderView stored in the tag.
            popHolder.getLayoutParams().height = (int) popHolder.getTag();
            popHolder.setVisibility(VISIBLE);
        } else {
            popHolder.getLayoutParams().height = 0;
            popHolder.setVisibility(GONE);
        }
    }

    public void setScrollBottomEnable(boolean enabled) {
        this.scrollBottomEnabled = enabled;
    }

    public void setViewLoadStyle(int style) {
        listView.setViewLoadStyle(style);
    }

    public void setOnPopStateChangeListener(OnPopStateChangeListener popStateChangeListener) {
        this.popStateListener = popStateChangeListener;
    }

    /**
     * The cast requires pageLoading's parent in the inflated layout to be a LinearLayout.
     */
    public void setPageLoadTop(int top) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pageLoading.getLayoutParams();
        layoutParams.topMargin = top;
        pageLoading.requestLayout();
    }

    public void setTopClickListener(View.OnClickListener topClickListener) {
        this.topClickListener = topClickListener;
    }

    private void onTopClick(View view) {
        if (topClickListener != null) {
            topClickListener.onClick(view);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_listview_layout, this, true);
        listView = findViewById(R.id.listView);
        popLayout = findViewById(R.id.pop_layout);
        pageLoading = findViewById(R.id.page_load);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnListEventListener(new OnListEventListener() {
            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
                updatePopState();
            }
        });
        listView.setViewLoadStyle(0);
        listView.setBackTopView(findViewById(com.baidu.crm.customui.R.id.backTop), 4, -2500, 500);
        listView.setTopClickListener(view -> onTopClick(view));
        // Posted to a later turn of the main thread; until then suggestFootView is null, which is
        // why every use of it checks for null.
        listView.post(() -> addSuggestFoot());
    }

    /**
     * 添加智能搜索
     */
    private void addSuggestFoot() {
        suggestFootView = new SearchSuggestFootView(getContext());
        suggestFootView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        listView.appendFooterView(suggestFootView);
        // Stays hidden until showSearchResult has suggestion words to show.
        suggestFootView.setVisibility(GONE);
    }

    /**
     * Runs on each first-visible-item change and does nothing until a header is set and the
     * adapter has rows.
     */
    public final void updatePopState() {
        if (popHolder == null) {
            return;
        }
        if (listView.getAdapter() == null || listView.getAdapter().getCount() == 0) {
            return;
        }
        // popLayout's screen Y is measured once and cached. If it measures 0, it is measured again
        // on the next call, and no pin change happens while it is 0.
        if (pinnedY == 0) {
            int[] location = new int[2];
            popLayout.getLocationOnScreen(location);
            pinnedY = location[1];
        }

        int[] animLocation = new int[2];
        popHolder.getLocationOnScreen(animLocation);
        int animY = animLocation[1];

        // Once the placeholder scrolls above the pinned position, the header moves into popLayout.
        // It is removed from the holder first because a view can have only one parent, and the
        // child-count check makes the move happen once per crossing.
        if (pinnedY != 0 && animY < pinnedY && headerView != null) {
            if (popHolder.getChildCount() > 0) {
                popHolder.removeAllViews();
                popLayout.addView(headerView);
                popLayout.setVisibility(VISIBLE);
                if (popStateListener != null) {
                    popStateListener.onPopStateChanged(true);
                }
            }
        } else if (pinnedY != 0 && animY >= pinnedY && headerView != null
                && popLayout.getChildCount() > 0) {
                // Scrolling back down returns the header to the placeholder only while it is
                // pinned, that is, while popLayout still holds it.
                popLayout.removeAllViews();
                popLayout.setVisibility(GONE);
                popHolder.addView(headerView);
            if (popStateListener != null) {
                popStateListener.onPopStateChanged(false);
            }
        }
    }

    private int getFirstViewY() {
        View firstView = listView.getChildAt(listView.getFirstVisiblePosition());
        if (firstView == null) {
            return 0;
        }
        return firstView.getBottom();
    }
}
