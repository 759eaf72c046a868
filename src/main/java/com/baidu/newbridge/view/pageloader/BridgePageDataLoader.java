/*
 * Extends a paged list loader with custom header, footer and empty-state views, and sets their
 * status text from each load result. setupViews runs the base setup first, then setProgressView,
 * then setEmptyView, so the header and footer BridgeLoadingLayout fields exist before any pull
 * task writes text to them. A pull from the start reloads the first page and reports success or
 * failure in the header layouts. A pull from the end either fakes an empty page when the last page
 * has no next page, or requests the next page and sets the footer text from the outcome. Both
 * paths finish the refresh and pass the result to the base class finish callbacks.
 */
package com.baidu.newbridge.view.pageloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.pagedataloader.PageDataLoader;
import com.baidu.crm.customui.pulltorefresh.CustomLoadingLayout;
import com.baidu.crm.customui.pulltorefresh.PullToRefreshBase;
import com.baidu.crm.utils.app.ResourcesManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BridgePageDataLoader<T> extends PageDataLoader<T> {
    /**
     * Text view inside the custom empty view; it stays null until setEmptyView runs, which is why
     * setEmptyText checks it.
     */
    private TextView emptyTextView;
    /**
     * Views for the list's footer layout and its footer loading view; setProgressView creates them
     * only when the footer is a CustomLoadingLayout, and otherwise leaves them null.
     */
    private BridgeLoadingLayout loadingFooterLayout1, loadingFooterLayout2;
    /**
     * Headers 1 and 2 belong to the list and header 3 to the pull-to-refresh empty view; each
     * stays null unless its host header is a CustomLoadingLayout.
     */
    private BridgeLoadingLayout loadingHeaderLayout1, loadingHeaderLayout2, loadingHeaderLayout3;
    private Context mContext;
    /**
     * Chooses the header wording in pullStartTask; in this mode a successful refresh shows the
     * number of items received. It is false unless the two-argument constructor sets it.
     */
    private boolean isNews;
    /**
     * 只是搜索时使用
     */
    public abstract boolean getSearchTypeView();

    @Override
    public boolean canPullEnd(PageData<T> lastPageData) {
        // Pull from the end is allowed whatever the last page holds, so pullEndTask itself handles
        // the case where there is no next page.
        return true;
    }

    @Override
    public void pullEndTask() {
        // Without a previously loaded page there is no page number to continue from, so nothing
        // happens and onPullEndFinish is not called.
        if (mLastPageData != null) {
            // The next page number follows the last one, e.g. a last page of 3 requests page 4.
            final int page = mLastPageData.getPageNum() + 1;
            // When the last page reports no next page, no request is made. The footer gets a fixed
            // message, is switched to fake loading and the refresh is closed at once.
            if (!mLastPageData.hasNextPageData()) {
                setLoadingFooterText("\u5230\u5e95\u4e86\uff0c\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86", false);
                loadingFooterLayout1.setFakeLoading(true);
                loadingFooterLayout2.setFakeLoading(true);
                mPtrListView.onRefreshComplete();
                // A made-up successful page with the next number, an empty list and no further
                // page, so the base class gets a normal result for a page that was never fetched.
                PageData<T> nextPageData = new PageData<T>() {
                    @Override
                    public boolean isSuccess() {
                        return true;
                    }

                    @Override
                    public int getPageNum() {
                        return page;
                    }

                    @Override
                    public List<T> getDataList() {
                        return new ArrayList<T>();
                    }

                    @Override
                    public boolean hasNextPageData() {
                        return false;
                    }

                };
                onPullEndFinish(nextPageData, null);
                return;
            }
            // Asynchronous request for the next page; the listener sets the footer text from the
            // outcome before finishing.
            loadDataForResult(page, new OnReturnResultListener() {
                @Override
                public void onReturnResult(PageData pageData, String msg) {
                    if (pageData != null) {
                        // A page with a null or empty list gets the same fixed message as above. A
                        // null page means the load failed and gets a different message.
                        if (pageData.getDataList() == null || pageData.getDataList().size() == 0) {
                            setLoadingFooterText("\u5230\u5e95\u4e86\uff0c\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86", false);
                        }

                        else
                        {
                            // A non-empty page clears the footer text and sets the smooth-scroll
                            // delay to zero for this completion only.
                            setLoadingFooterText("",false);
                            mPtrListView.setSmoothScrollDelay(0);
                        }
                    }
                    else
                    {
                        setLoadingFooterText("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u52a0\u8f7d", false);
                    }
                    mPtrListView.onRefreshComplete();
                    // Restores a delay of 1000 after onRefreshComplete if it was zeroed above, so
                    // later completions use the normal delay again.
                    if(mPtrListView.getSmoothScrollDelay() == 0){
                        mPtrListView.setSmoothScrollDelay(1000);
                    }
                    // Passes the page, or null on failure, and the message on to the base class.
                    onPullEndFinish(pageData, msg);
                }
            });
        }
    }

    @Override
    public void pullStartTask() {
        // A refresh always reloads from the first page number given by the base class.
        loadDataForResult(getFirstPageNum(), new OnReturnResultListener() {
            @Override
            public void onReturnResult(PageData pageData, String msg) {
                if (pageData != null) {

                    // The header text includes the size of the returned list, e.g. five received
                    // items put the count 5 into the message.
                    if (isNews) {
                        setLoadingHeaderText("\u4e3a\u60a8\u63a8\u8350" + pageData.getDataList().size() + "\u6761\u66f4\u65b0", true);
                    }else {
                        setLoadingHeaderText("\u5237\u65b0\u6210\u529f", true);
                    }
                } else {
                    if (isNews) {
                        setLoadingHeaderText("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u52a0\u8f7d", false);
                    }
                    else {
                        setLoadingHeaderText("\u5237\u65b0\u5931\u8d25", false);
                    }
                }
                // Both the list and the empty view are told the refresh is complete before the
                // base class gets the result.
                mPtrListView.onRefreshComplete();
                mPtrEmptyView.onRefreshComplete();
                onPullStartFinish(pageData, msg);
            }
        });
    }

    public void setEmptyText(String emptyTxt) {
        if (emptyTextView != null)
            emptyTextView.setText(emptyTxt);
    }

    public void setEmptyView() {
        // Inflates a layout and installs it as the custom empty view. In search mode its image and
        // text are replaced with search-specific resources; otherwise the layout's own content
        // stays.
        View view = View.inflate(mContext, R.layout.page_data_loader_empty_newbridge, null);
        ImageView ic_empty = (ImageView) view.findViewById(com.baidu.aipurchase.buyer.R.id.iv_page_data_empty_bridge);
        emptyTextView = (TextView) view.findViewById(com.baidu.aipurchase.buyer.R.id.tv_page_data_empty_bridge);
        if (getSearchTypeView()) {
            ic_empty.setImageDrawable(ResourcesManager.getDrawable("page_data_loader_serach_result_empty"));
            emptyTextView.setText(ResourcesManager.getString("page_data_loader_search_result_empty"));
        }
        mEmptyViewContainer.setLinearLayoutCustomView(view);
    }

    /**
     * Writes the same text to each footer layout that exists and skips any that are null.
     */
    public void setLoadingFooterText(String content, boolean isUpdate) {
        if (loadingFooterLayout1 != null)
            loadingFooterLayout1.setCompleteText(content, isUpdate);
        if (loadingFooterLayout2 != null)
            loadingFooterLayout2.setCompleteText(content, isUpdate);
    }

    /**
     * Writes the same text to each of the three header layouts that exists and skips any that are
     * null.
     */
    public void setLoadingHeaderText(String content, boolean isUpdate) {
        if (loadingHeaderLayout1 != null)
            loadingHeaderLayout1.setCompleteText(content, isUpdate);
        if (loadingHeaderLayout2 != null)
            loadingHeaderLayout2.setCompleteText(content, isUpdate);
        if (loadingHeaderLayout3 != null)
            loadingHeaderLayout3.setCompleteText(content, isUpdate);
    }

    /**
     * Replaces the base loading view's progress bar and text with an inflated custom layout. It
     * then puts BridgeLoadingLayout views into each header and footer that is a
     * CustomLoadingLayout. It reads mLoadingView, mPtrListView and mPtrEmptyView, which is why
     * setupViews calls it after the base setup.
     */
    public void setProgressView() {
        if (mLoadingView != null) {
            LinearLayout fl = (LinearLayout) mLoadingView.findViewById(R.id.ll_progressbar_custom_view_pagedata_loader);
            ProgressBar progressbar = (ProgressBar) mLoadingView.findViewById(R.id.progressbar_pagedata_loader);
            TextView text_ = (TextView) mLoadingView.findViewById(R.id.tv_pagedata_loader);
            View view = View.inflate(mContext, R.layout.page_data_loader_loading_newbridge, null);
            fl.addView(view);
            fl.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            text_.setVisibility(View.GONE);
        }
        if (mPtrListView != null) {
            if (mPtrListView.getHeaderLayout() instanceof CustomLoadingLayout) {
                loadingHeaderLayout1 = new BridgeLoadingLayout(mContext);
                loadingHeaderLayout2 = new BridgeLoadingLayout(mContext);
                ((CustomLoadingLayout) mPtrListView.getHeaderLayout()).setCustomView(loadingHeaderLayout1);
                ((CustomLoadingLayout) mPtrListView.getHeaderLoadingView()).setCustomView(loadingHeaderLayout2);
            }
            if(mPtrListView.getFooterLayout() instanceof CustomLoadingLayout) {
                loadingFooterLayout1 = new BridgeLoadingLayout(mContext, false);
                loadingFooterLayout2 = new BridgeLoadingLayout(mContext, false);
                ((CustomLoadingLayout) mPtrListView.getFooterLayout()).setCustomView(loadingFooterLayout1);
                ((CustomLoadingLayout) mPtrListView.getFooterLoadingView()).setCustomView(loadingFooterLayout2);
            }

        }
        if (mPtrEmptyView != null) {
            if(mPtrEmptyView.getHeaderLayout() instanceof CustomLoadingLayout) {
                loadingHeaderLayout3 = new BridgeLoadingLayout(mContext);
                ((CustomLoadingLayout) mPtrEmptyView.getHeaderLayout()).setCustomView(loadingHeaderLayout3);
            }
        }
    }

    /**
     * Builds the loader with news wording turned off.
     */
    public BridgePageDataLoader(Context context) {
        super(context);
        mContext = context;
        isNews = false;
    }


    public BridgePageDataLoader(Context context, boolean news) {
        super(context);
        mContext = context;
        isNews = news;
    }

    @Override
    public void setupViews(View parentView) {
        // The base setup must run first so the views that the next two calls customize exist;
        // afterwards the list divider is removed.
        super.setupViews(parentView);
        setProgressView();
        setEmptyView();
        getListView().setDivider(null);
    }
}
