/*
 * Drives a paged list: a ScrollListView and a full-screen PageLoadingView are stacked in one
 * FrameLayout inside this refresh layout, and only one of them is usually visible. reload, retry,
 * the pull-to-refresh callback and loadNextPage all funnel into requestPage, which asks the
 * IPageListAdapter for a page and gets the answer through an OnPageDataListener. A non-empty
 * success goes through applyModel into a BridgeBaseAdapter created on first use, an empty one goes
 * to startPage, and a failure goes to showErrorState. The flags currentPage, loading, requesting
 * and localDataShown are shared by these paths and gate further requests. setPageListAdapter must
 * be called before reload or setLocalData.
 */
package com.baidu.crm.customui.listview.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.layout.SmartRefreshLayout;
import com.baidu.crm.customui.layout.api.RefreshLayout;
import com.baidu.crm.customui.layout.header.CustomerRefreshFooter;
import com.baidu.crm.customui.layout.header.CustomerRefreshHead;
import com.baidu.crm.customui.layout.listener.OnRefreshListener;
import com.baidu.crm.customui.listview.OnListEventListener;
import com.baidu.crm.customui.listview.ScrollListView;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.utils.ListUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * 如何使用pageListView
 * 在xml中使用
 * 1、在父layout中使用PageListView，在PageListView中设置pageListView的adapter，
 * adaper中必须要有一个用于展示的数据集合，这个list用adpater.getItems()获取。
 * 2、调用pageListView.reload();方法
 *
 */
public class PageListView extends SmartRefreshLayout {

    /**
     * 第一次加载页
     */
    private static final int FIRST_PAGE = 1;

    /**
     * 已加载到的页
     */
    public int currentPage;// 已加载到的页

    /**
     * 是否已加载全部
     */
    public boolean loading;

    /**
     * 列表视图
     */
    public ScrollListView listView;
    /**
     * 页面填充视图
     */
    public PageLoadingView loadingView;

    /**
     * 数据加载回调
     */
    public IPageListAdapter pageListAdapter;

    /**
     * 是否添加到顶部
     */
    public boolean appendTop = false;

    /**
     * 总数是否来自数据
     */
    public boolean totalFromData = false;

    /**
     * 数据UI是否已显示
     */
    public boolean localDataShown = false;

    /**
     * 桥接的adapter
     */
    public BridgeBaseAdapter bridgeAdapter;

    /**
     * 数据集合
     */
    public List<Object> items = new ArrayList<>();

    /**
     * PageList 回调
     */
    public OnListAdapterListener adapterListener;
    /**
     * 数据长度阀值回调
     */
    public OnMaxSizeListener maxSizeListener;

    /**
     * 全部加载完毕无数据
     */
    public String noMoreText = "到底了，没有更多内容了";
    /**
     * 每页数量
     */
    public int pageSize;
    /**
     * 标题
     */
    public String emptyTitle;
    /**
     * 文案内容
     */
    public String emptyMessage = "这里空空如也…";
    /**
     * 图标
     */
    public String emptyIcon;
    /**
     * 是否允许请求下一页
     */
    public boolean nextPageEnabled = true;
    /**
     * 是否显示加载更多（显示在listView底部）
     */
    public boolean showLoading = true;
    /**
     * 是否显示错误（显示在listView底部）
     */
    public boolean showError = true;
    /**
     * 是否显示空(对空数据进行自定义显示),不显示空则结果为空时显示模式一致(显示成加载更多的样式)
     */
    public boolean showEmpty = true;
    /**
     * 是否显示全部加载到
     */
    public boolean showAllLoad = true;
    /**
     * 最大数据条数，为0表示不限制条数
     */
    public int maxListSize = 0;

    /**
     * Runs after retry when the full-screen error view is clicked; the list footer's error click
     * does not use it.
     */
    public View.OnClickListener errorClickListener;

    /**
     * Kept as a field so setFinishDuration can reach the header built in initRefreshLayout.
     */
    public CustomerRefreshHead refreshHead;

    public PageListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Builds the whole view tree during construction, so listView and loadingView exist before
        // any setter that uses them is called.
        init(context);
    }

    // --------------------------------------- 外部扩展方法 ---------------------------------------

    /**
     * 必须实现扩展IPageListAdapter实现分页加载数据
     *
     * @param adapter
     */
    public void setPageListAdapter(IPageListAdapter adapter) {
        pageListAdapter = adapter;
    }


    /**
     * 自定义空视图
     */
    public void setCustomEmptyView(View view) {
        loadingView.setEmptyView(view);
    }

    // --------------------------------------- 链式辅助方法 ---------------------------------------

    /**
     * 自定义空标题与文案
     *
     * @param title
     * @param message
     */
    public void setEmptyText(String title, String message) {
        emptyTitle = title;
        emptyMessage = message;
    }

    /**
     * 是否启用下一页加载
     *
     * @param enable
     */
    public void setNextPage(boolean enable) {
        nextPageEnabled = enable;
        // Only hides the footer; loadNextPage checks nextPageEnabled, so scrolling to the end
        // sends no request while this is false.
        if (!enable)
            listView.hideLoadingView();
    }

    /**
     * 设置本地数据并显示列表
     *
     * @param e
     */
    public void setLocalData(IPageModel e) {
        // Null models and models with no items are ignored. Otherwise the list is shown at once as
        // page 1, and localDataShown keeps a later page-1 request from jumping to the top or
        // covering this data with an error.
        if (e != null && !ListUtil.isEmpty(e.getItems())) {
            localDataShown = true;
            showList();
            // Reaches setupAdapter when no adapter exists yet, which calls
            // pageListAdapter.createAdapter, so the page adapter must already be set.
            applyModel(e, FIRST_PAGE, false);

        }
    }


    public void setMaxListSize(int maxSize) {
        // Zero means no limit. Once the adapter holds at least this many rows, requests for pages
        // after the first return without doing anything.
        maxListSize = maxSize;
    }

    /**
     * 设置触发监听器
     *
     * @param listener
     */
    public void setOnMaxSizeListener(OnMaxSizeListener listener) {
        maxSizeListener = listener;
    }

    /**
     * 设置加载图
     *
     * @param resourceId
     */
    public void setLoadingImg(int resourceId) {
        loadingView.setLoadingImg(resourceId);
    }

    public void setPageLoadingViewBg(int resourceId) {
        loadingView.setBackgroundResource(resourceId);
    }

    /**
     * 空数据是否加载更多
     *
     * @param totalFromData
     */
    public void setShowEmpty(boolean totalFromData) {
        // The argument sets showEmpty, not the totalFromData field, despite its name.
        this.showEmpty = totalFromData;
    }

    /**
     * 显示全加载提示
     *
     * @param showAllLoad
     */
    public void setShowAllLoad(boolean showAllLoad) {
        this.showAllLoad = showAllLoad;
    }

    public void setAppendTop(boolean appendTop) {
        this.appendTop = appendTop;
    }

    /**
     * 是否显示加载提示
     *
     * @param showLoading
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * 是否显示错误
     *
     * @param showError
     */
    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    /**
     * 每页数量
     *
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setFinishDuration(int delay) {
        // Does nothing if refreshHead is null.
        if (refreshHead != null)
            refreshHead.setFinishDuration(delay);
    }

    // --------------------------------------- 内部实现 ---------------------------------------

    /**
     * 初始化view
     */
    public void init(Context context) {
        initRefreshLayout();
        // The wrapper holds the list and the loading view at full size; loadingView is added
        // second, so it is drawn above the list when both are visible.
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 初始化ListView
        listView = new ScrollListView(context);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setSelector(getResources().getDrawable(R.color.transparent));
        ViewGroup.LayoutParams dataWrapperParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(dataWrapperParams);

        // ListView 监听器
        listView.setListScrollListener(this::onScrollEnd);
        // Clicking the error row in the list footer asks for the next page again; currentPage was
        // already lowered by onLoadFail, so the same page is requested.
        listView.setOnErrorClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadNextPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        wrapper.addView(listView);

        // 初始化PageLoadingView
        loadingView = new PageLoadingView(context);
        loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setOnErrorViewClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retrying from the full-screen error always restarts from the first page.
                retry();
                if (errorClickListener != null)
                    errorClickListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        wrapper.addView(loadingView);
        G(wrapper);
    }

    public final void initRefreshLayout() {
        C(false);
        B(false);
        refreshHead = new CustomerRefreshHead(getContext(), null, 0);
        K(refreshHead);
        I(new CustomerRefreshFooter(getContext(), null, 0));
        F(new OnRefreshListener() {
            @Override
            public void e(@NonNull RefreshLayout refreshLayout) {
                // With appendTop a pull-to-refresh fetches the next page number and, because
                // isRefreshAndLoading is true, applyModel inserts its rows at the top. Without it
                // the refresh reloads page 1 with the full-screen loading view suppressed.
                if (appendTop) {
                    currentPage++;
                    // 更新当前页
                    requestPage(currentPage, false, true);
                } else {
                    requestPage(FIRST_PAGE, true, true);
                }

            }
        });
    }


    /**
     * 上拉显示更多
     */
    public void loadNextPage() {
        // currentPage is raised before the request. onLoadFail lowers it again so the same page is
        // asked for next time.
        if (nextPageEnabled && !loading && !requesting) {
            currentPage += 1;
            requestPage(currentPage, false, false);
        }
    }

    /**
     * Set just before requestPageData and cleared in both callbacks; while true, loadNextPage
     * sends nothing, so scroll events cannot start overlapping requests.
     */
    public boolean requesting;

    public final void requestPage(int page, boolean isRefresh, boolean isRefreshAndLoading) {
        if (page == FIRST_PAGE) {// 重新加载
            // A first-page request clears loading, the flag that showNoMore and startPage set to
            // stop further next-page loads.
            loading = false;
        } else {
            // Example: with maxListSize 50 and 50 rows loaded, a request for page 3 returns here
            // before any UI or network work.
            if (maxListSize != 0 && bridgeAdapter != null && bridgeAdapter.getCount() >= maxListSize)
                return;
        }

        currentPage = page;
        // Without a page adapter there is nothing to request, so the list is hidden and the empty
        // state shown instead.
        if (pageListAdapter == null) {
            listView.setVisibility(INVISIBLE);
            showEmptyState();
            return;
        }

        // Picks one of three indicators: the full-screen loading view for a normal first-page
        // load, the list footer spinner for later pages, or no indicator when the pull-to-refresh
        // header already shows progress.
        if (page == FIRST_PAGE && showLoading && !isRefreshAndLoading) {
            loadingView.showLoading();
            listView.hideLoadingView();
            setVisibility(View.VISIBLE);
        } else if (showLoading && !isRefreshAndLoading) {
            listView.showLoading();
            setVisibility(View.VISIBLE);
        } else {
            listView.hideLoadingView();
        }

        requesting = true;
        pageListAdapter.requestPageData(page, new OnPageDataListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onLoadSuccess(IPageModel data) {
                q();
                requesting = false;

                // A null model is handled as a failure with type -1, so it goes through the page
                // rollback and error display below.
                if (data == null) {
                    onLoadFail(-1, "服务异常");
                    return;
                }

                // When totalFromData is on and the model reports a non-zero total, that total
                // replaces currentPage, so the next loadNextPage asks for total + 1.
                if (data.getTotal() != 0 && totalFromData) {
                    currentPage = data.getTotal();
                }

                // An empty page means the end: on page 1 it shows the empty state, on later pages
                // the no-more footer.
                if (ListUtil.isEmpty(data.getItems())) {// 最后一页，没有数据了
                    startPage(page);
                } else {
                    showList();
                    applyModel(data, page, isRefreshAndLoading);
                    // Scrolls to the top after a fresh first page, but not when local data was
                    // already on screen.
                    if (page == FIRST_PAGE && !localDataShown) {
                        listView.setSelection(0);
                    }
                    if ((bridgeAdapter != null && ((data.getPageSize() != 0 && data.getPageSize() <= bridgeAdapter.getCount()) || data.hasMore()))
                            || (pageSize != 0 && bridgeAdapter.getCount() < pageSize)) {
                        showNoMore();
                    }

                }
                // localDataShown only protects the first response after setLocalData; it is
                // cleared here and in onLoadFail.
                localDataShown = false;
            }

            @Override
            public void onLoadFail(int type, String... errorMsgs) {
                q();
                // Undoes the increment made by loadNextPage or by an appendTop refresh, so a
                // failed page is requested again; reload and retry pass isRefresh true and keep
                // page 1.
                if (!isRefresh && currentPage > FIRST_PAGE) {// 加载更多失败,回到原页，失败不要增加pageCount
                    currentPage -= 1;
                }

                requesting = false;
                // Errors are shown unless a page-1 request failed while local data is on screen.
                // If rows exist and the failed page is not 1, only the footer shows the error;
                // with no rows the full-screen error is used.
                if (!localDataShown || page != 1) {
                    if (bridgeAdapter != null && bridgeAdapter.getCount() != 0) {
                        showErrorState(page, errorMsgs);
                    } else {
                        showErrorState(FIRST_PAGE, errorMsgs);
                    }
                }
                localDataShown = false;
            }
        });
    }

    /**
     * pageListAdapter 加载桥接的adapter
     */
    public final void setupAdapter() {
        // items is the list handed to the new adapter. A null result leaves bridgeAdapter null, so
        // applyModel tries again on the next page.
        bridgeAdapter = pageListAdapter.createAdapter(items);
        if (bridgeAdapter != null) {
            bridgeAdapter.setListener(new OnListAdapterListener() {
                @Override
                public void onBindView(Object data, View convertView, int position) {
                    if (adapterListener != null) {
                        adapterListener.onBindView(data, convertView, position);
                    }
                }

                @Override
                public void onDataSetChanged(List<?> items) {
                    // Every notifyDataSetChanged on the adapter switches between the empty state
                    // and the list by row count, before passing the event to the outside listener.
                    if (bridgeAdapter.getCount() == 0) {
                        showEmptyState();
                    } else {
                        showList();
                    }
                    if (adapterListener != null) {
                        adapterListener.onDataSetChanged(items);
                    }
                }
            });
            listView.setAdapter(bridgeAdapter);
        }
    }

    public final void applyModel(IPageModel data, int page, boolean isRefreshAndLoading) {
        // Page 1 clears items directly; when an adapter exists, the addItems or insertItems call
        // below sends the change notification.
        if (page == FIRST_PAGE)
            items.clear();
        //刷新清空data,加载更多追加data
        if (bridgeAdapter == null) {
            items.addAll(data.getItems());
            setupAdapter();
        } else {
            // New rows are appended unless appendTop is set and the load came from
            // pull-to-refresh. In that case they go in at index 0 and the list jumps to the top to
            // show them.
            if (!appendTop || !isRefreshAndLoading) {
                bridgeAdapter.addItems(data.getItems());
            } else {
                bridgeAdapter.insertItems(data.getItems(), 0);
                listView.setSelection(0);
            }
        }

        // Reads bridgeAdapter without a null check, so it relies on the adapter created or reused
        // above.
        if (maxListSize != 0 && bridgeAdapter.getCount() >= maxListSize) {
            if (maxSizeListener != null) {
                // Example: with maxListSize 20 and 20 or more rows after this page, the listener
                // gets the current row count.
                maxSizeListener.onMaxSize(bridgeAdapter.getCount());
            }
        }
    }

    /**
     * 显示无列表数据状态
     */
    public final void startPage(int page) {
        // Setting loading stops loadNextPage until a first-page request clears it.
        loading = true;
        if (page == FIRST_PAGE) {// 显示缺省提示,数据页自然不可见
            // With showEmpty the list is hidden so the empty view shows. Without it the list stays
            // visible with no rows and no footer, and showEmptyState only hides the loading view.
            if (showEmpty) {
                listView.setVisibility(INVISIBLE);
            } else {
                if (bridgeAdapter != null) {
                    bridgeAdapter.clearItems();
                    listView.setVisibility(VISIBLE);
                    listView.hideLoadingView();
                } else {
                    setupAdapter();
                    listView.setVisibility(VISIBLE);
                    listView.hideLoadingView();
                }
            }
            showEmptyState();
        } else {
            showNoMore();
        }
    }

    /**
     * 刷新视图
     */
    public void reload() {
        requestPage(FIRST_PAGE, true, false);// 加载第一页
    }

    /**
     * With showEmpty off this only hides the loading view, leaving whatever the list shows.
     */
    public void showEmptyState() {
        if (showEmpty) {
            loadingView.showEmpty(emptyTitle, emptyMessage, emptyIcon);
        } else {
            loadingView.hide();
        }
    }

    /**
     * 显示错误状态
     *
     * @param page      错误页
     * @param errorMsgs 多条错误信息
     */
    public final void showErrorState(int page, String... errorMsgs) {
        // A first-page error hides the list and uses the full-screen view. A later-page error
        // keeps the loaded rows and puts a tappable retry row in the list footer. showError
        // decides only whether the message is shown.
        if (page == FIRST_PAGE) {
            listView.setVisibility(INVISIBLE);
            if (showError)
                loadingView.showError(errorMsgs);
        } else {
            loadingView.hide();
            if (showError)
                listView.showError("点击加载更多");
        }
    }


    /**
     * 显示到底部
     */
    public void showNoMore() {
        // Marks the list as fully loaded, so loadNextPage does nothing more until a page-1
        // request; the footer shows noMoreText only when showAllLoad is set.
        loading = true;
        loadingView.hide();
        if (showAllLoad) {
            listView.showEmptyMessage(noMoreText);
        } else {
            listView.hideLoadingView();
        }
    }

    /**
     * 显示列表
     */
    public void showList() {
        listView.setVisibility(View.VISIBLE);
        loadingView.hide();
        setVisibility(View.VISIBLE);
        // The footer loading style is set only when showLoading is on; otherwise the footer is
        // hidden.
        if (showLoading) {
            listView.applyLoadingStyle();
        } else {
            listView.hideLoadingView();
        }
    }

    /**
     * 重试
     */
    public void retry() {
        // Same call as reload: a first-page request with the full-screen loading view.
        requestPage(FIRST_PAGE, true, false);
    }

    /**
     * listView滑动到底部时加载下一页
     */
    private void onScrollEnd() {
        // Wired to the list's scroll-end callback in init; the guards in loadNextPage decide
        // whether a request is actually sent.
        loadNextPage();
    }

    public void setOnListAdapterListener(OnListAdapterListener listener) {
        adapterListener = listener;
    }

    public ScrollListView getListView() {
        return listView;
    }

    public int getPageLoadingState() {
        // Passes through the loading view's current state.
        return loadingView.getLoadingState();
    }

    public void addFooter(View footer) {
        if (listView == null) {
            return;
        }
        // prependFooterView is used instead of addFooterView, so the footer's position relative to
        // the list's own loading footer depends on ScrollListView.
        listView.prependFooterView(footer);
    }

    public void addHeader(View header) {
        if (listView == null) {
            return;
        }
        listView.addHeaderView(header);
    }

    public void setOnListEventListener(OnListEventListener listener) {
        if (listView == null) {
            return;
        }
        // Goes straight to the list; it is separate from the OnListAdapterListener set through
        // setOnListAdapterListener.
        listView.setOnListEventListener(listener);
    }

    public void setOnErrorClickListener(OnClickListener onClickListener) {
        this.errorClickListener = onClickListener;
    }
}
