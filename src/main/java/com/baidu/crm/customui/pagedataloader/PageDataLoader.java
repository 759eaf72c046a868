package com.baidu.crm.customui.pagedataloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the pull-to-refresh page loaders: a loading view for the first page, a pull-to-refresh
 * list that reloads from the first page when pulled down and loads the next page when pulled up,
 * and an empty view (itself pullable) when there is nothing to show.
 */
public abstract class PageDataLoader<T> {
    public Context context;
    public PageData<T> mLastPageData;
    public final List<T> mDataList = new ArrayList<>();
    public BaseAdapter mAdapter;
    public View mLoadingView;
    public PullToRefreshBase<ListView> mPtrListView;
    public PullToRefreshBase<ScrollView> mPtrEmptyView;
    public EmptyViewContainer mEmptyViewContainer;

    public PageDataLoader(Context context) {
        this.context = context;
    }

    /**
     * One loaded page.
     */
    public interface PageData<T> {
        boolean isSuccess();

        int getPageNum();

        List<T> getDataList();

        boolean hasNextPageData();
    }

    public interface OnReturnResultListener {
        /**
         * @param pageData null when the request failed; msg then says why
         */
        void onReturnResult(PageData pageData, String msg);
    }

    /**
     * Loads page pageNum and reports it to listener once.
     */
    public abstract void loadDataForResult(int pageNum, OnReturnResultListener listener);

    /**
     * Adapter showing dataList, which the loader keeps filling.
     */
    public abstract BaseAdapter createAdapter(List<T> dataList);

    public int getFirstPageNum() {
        return 1;
    }

    public boolean canPullEnd(PageData<T> lastPageData) {
        return lastPageData != null && lastPageData.hasNextPageData();
    }

    public ListView getListView() {
        return mPtrListView.getRefreshableView();
    }

    /**
     * Builds the loader's views inside parentView (a ViewGroup) and loads the first page once the
     * views are attached.
     */
    public void setupViews(View parentView) {
        ViewGroup parent = (ViewGroup) parentView;
        mPtrListView = new PullToRefreshBase<>(context, new ListView(context));
        mAdapter = createAdapter(mDataList);
        getListView().setAdapter(mAdapter);

        ScrollView emptyScroll = new ScrollView(context);
        emptyScroll.setFillViewport(true);
        mEmptyViewContainer = new EmptyViewContainer(context);
        emptyScroll.addView(mEmptyViewContainer);
        mPtrEmptyView = new PullToRefreshBase<>(context, emptyScroll);

        mLoadingView = View.inflate(context, R.layout.page_data_loader_loading, null);

        PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pullStartTask();
            }

            @Override
            public void onPullUpToRefresh() {
                if (canPullEnd(mLastPageData)) {
                    pullEndTask();
                } else {
                    mPtrListView.onRefreshComplete();
                    mPtrEmptyView.onRefreshComplete();
                }
            }
        };
        mPtrListView.setOnRefreshListener(refreshListener);
        mPtrEmptyView.setOnRefreshListener(refreshListener);

        FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(mPtrListView, full);
        parent.addView(mPtrEmptyView, new FrameLayout.LayoutParams(full));
        parent.addView(mLoadingView, new FrameLayout.LayoutParams(full));
        mPtrListView.setVisibility(View.GONE);
        mPtrEmptyView.setVisibility(View.GONE);
        parent.post(this::pullStartTask);
    }

    /**
     * Reloads from the first page.
     */
    public void pullStartTask() {
        loadDataForResult(getFirstPageNum(), (pageData, msg) -> {
            mPtrListView.onRefreshComplete();
            mPtrEmptyView.onRefreshComplete();
            onPullStartFinish(pageData, msg);
        });
    }

    /**
     * Loads the page after the last one.
     */
    public void pullEndTask() {
        int page = mLastPageData == null ? getFirstPageNum() : mLastPageData.getPageNum() + 1;
        loadDataForResult(page, (pageData, msg) -> {
            mPtrListView.onRefreshComplete();
            mPtrEmptyView.onRefreshComplete();
            onPullEndFinish(pageData, msg);
        });
    }

    /**
     * A first page replaces the list; a failed one keeps what is shown.
     */
    public void onPullStartFinish(PageData<T> pageData, String msg) {
        if (pageData != null && pageData.isSuccess()) {
            mLastPageData = pageData;
            mDataList.clear();
            if (pageData.getDataList() != null) {
                mDataList.addAll(pageData.getDataList());
            }
            mAdapter.notifyDataSetChanged();
        }
        showContent();
    }

    /**
     * A next page is appended.
     */
    public void onPullEndFinish(PageData<T> pageData, String msg) {
        if (pageData != null && pageData.isSuccess()) {
            mLastPageData = pageData;
            if (pageData.getDataList() != null) {
                mDataList.addAll(pageData.getDataList());
            }
            mAdapter.notifyDataSetChanged();
        }
        showContent();
    }

    public final void showContent() {
        mLoadingView.setVisibility(View.GONE);
        boolean empty = mDataList.isEmpty();
        mPtrListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mPtrEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
