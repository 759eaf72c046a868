/*
 * Shared base for the goods and seller search-result fragments. init reads the search word and
 * source from the activity, stacks a tab bar, a divider and a filter bar as list headers, lets the
 * subclass attach its adapter, and runs the first search only when the arguments ask for it.
 * Searches and load-more go through a presenter, which answers through the SearchResultView
 * callbacks; the result, append, empty and error callbacks re-enable the filter items that
 * setLoadingMore disables. Goods or seller behaviour is chosen by the runtime subclass, and
 * hasLoaded makes initData search only once until handleIntent clears it.
 */
package com.baidu.newbridge.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.search.SearchResultActivity;
import com.baidu.newbridge.search.model.SearchAllFilterModel;
import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.search.model.SelectFilterModel;
import com.baidu.newbridge.search.presenter.SearchResultPresenter;
import com.baidu.newbridge.search.presenter.SearchResultView;
import com.baidu.newbridge.search.view.SearchFilterView;
import com.baidu.newbridge.search.view.SearchListView;
import com.baidu.newbridge.search.view.SearchTabView;
import com.baidu.newbridge.search.view.listener.OnFilterSelectListener;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 搜索结果页
 */
public abstract class BaseSearchFragment extends BaseFragment implements SearchResultView {

    public SearchFilterView filterView;
    public SearchTabView tabView;
    public SearchListView listView;
    public SearchResultPresenter presenter;
    /**
     * Read by every search; replaced by handleIntent and by showCorrectedQuery.
     */
    public String searchWord;
    public String searchFrom;
    /**
     * Holds the return of requestSearch, which is false only while presenter is null, so a search
     * attempted before init leaves initData free to retry.
     */
    public boolean hasLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_goods_result;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void init() {
        searchWord = getActStringParam("INTENT_SEARCH_WORD");
        searchFrom = getActStringParam("INTENT_SEARCH_FROM");
        // listView has to be looked up before initTabAndFilter, which adds its headers to it.
        listView = (SearchListView) rootView.findViewById(R.id.search_listview);
        // Created before any search path can run; the search methods return false while it is
        // still null.
        presenter = new SearchResultPresenter(BaseSearchFragment.this);
        listView.setListScrollListener(new com.baidu.crm.customui.listview.ListScrollListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        listView.setTopClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackTopClick(v);
            }
        });
        // initTabAndFilter creates tabView and filterView, so it must run before the mode
        // selection below touches them.
        initTabAndFilter();
        initListeners();
        setupAdapter();
        // The mode follows the concrete subclass: SearchGoodsFragment gets product mode, anything
        // else gets enterprise mode.
        if (isGoodsPage()) {
            tabView.updateSelect("GOODS", true);
            filterView.setProductMode();
        } else {
            tabView.updateSelect("SELLER", true);
            filterView.setEnterpriseMode();
        }
        // A missing INTENT_NEED_INIT key reads as false, so no search runs here and the fragment
        // waits for initData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean needInit = bundle.getBoolean("INTENT_NEED_INIT");
            if (needInit) {
                initData();
            }
        }
        tabView.setOnTabSelectListener(new com.baidu.newbridge.search.view.listener.OnTabSelectListener() {
            @Override
            public void onTabSelected(String tabKey) {
                BaseSearchFragment.this.onTabSelected(tabKey);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    /**
     * 初始化筛选页
     */
    public final void initTabAndFilter() {
        // Headers are added in order: tab bar, a 1px divider, then the filter bar.
        tabView = new SearchTabView(mActivity);
        tabView.addTab("GOODS", "商品");
        tabView.addTab("SELLER", "厂家");
        tabView.setSelectEnable(false);
        tabView.setPadding(0, ScreenUtil.dp2px(mActivity, 8), 0, 0);
        listView.addHeaderView(tabView);
        View line = new View(mActivity);
        line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundResource(R.color.label_line);
        listView.addHeaderView(line);
        filterView = new SearchFilterView(mActivity);
        filterView.setPadding(0, 0, 0, ScreenUtil.dp2px(mActivity, 10));
        filterView.setListener(new OnFilterSelectListener() {
            @Override
            public void onIndexSelected(int index) {
                onSortChanged(index);
            }

            @Override
            public void onFilterSelected(SelectFilterModel filterModel) {
                // Filter changes are routed by fragment type; a fragment that is neither goods nor
                // seller ignores them.
                if (isGoodsTab(BaseSearchFragment.this)) {
                    searchGoodsByFilter(filterModel);
                } else if (isSellerTab(BaseSearchFragment.this)) {
                    searchSellerByFilter(filterModel);
                }
            }
        });
        // Stays disabled until showResult receives its first non-null result.
        filterView.setEnabled(false);
        filterView.selectSynthesize();
        listView.setHeaderView(filterView);
    }

    private void trackTopClick(View v) {
        if (isGoodsPage()) {
            TrackUtil.trackSensorsEventWithParam("search_list", "置顶按钮点击", "search_tab", "商品");
        } else {
            TrackUtil.trackSensorsEventWithParam("search_list", "置顶按钮点击", "search_tab", "厂家");
        }
    }

    public final boolean isGoodsPage() {
        // Uses instanceof, so any subclass of SearchGoodsFragment also counts as a goods page.
        return this instanceof SearchGoodsFragment;
    }

    public static boolean isGoodsTab(BaseSearchFragment fragment) {
        return fragment.isGoodsPage();
    }

    public final boolean isSellerPage() {
        return this instanceof SearchSellerFragment;
    }

    public static boolean isSellerTab(BaseSearchFragment fragment) {
        return fragment.isSellerPage();
    }

    private void onTabSelected(String key) {
        ((SearchResultActivity) mActivity).selectTab(key);
        if ("GOODS".equals(key)) {
            TrackUtil.trackEvent("app_40005", "search_result_tab_product");
            TrackUtil.trackSensorsEvent("search_list", "商品tab点击");
        } else {
            TrackUtil.trackEvent("app_40005", "search_result_tab_enterprice");
            TrackUtil.trackSensorsEvent("search_list", "厂家tab点击");
        }
    }

    /**
     * Example: the first call with a presenter in place issues the search, sets hasLoaded to true,
     * and later calls do nothing.
     */
    public void initData() {
        if (!hasLoaded) {
            hasLoaded = requestSearch();
        }
    }

    private void onRetryClick(View v) {
        // Retrying ignores hasLoaded and does not update it.
        requestSearch();
    }

    private void onEnquiryClick(View v) {
        BARouter.openModule(getContext(), "ENQUIRY");
    }

    @Override
    public void showResult(SearchResultModel result, boolean isLoadMore) {
        // Every response enables the filter items; setLoadingMore disables them while loading.
        filterView.enableFilterItems();
        // A null result only re-enables the filter items; the filter bar itself stays disabled.
        if (result == null) {
            return;
        }
        filterView.setEnabled(true);
        // Filter options are filled only from the first non-null result; later results never
        // replace them.
        if (filterView.getCustomerFilter() == null) {
            filterView.setCustomerFilterData(toFilterModel(result));
        }
        listView.showLoading();
        // The list renders the result only when getPageNum equals getDispNum, for example 3 and 3;
        // otherwise it is left showing loading.
        if (result.getPageNum() == result.getDispNum()) {
            listView.showSearchResult(result);
        }
    }

    @Override
    public void appendResults(SearchResultModel result) {
        // Unlike showResult, there is no null check before the result reaches the list.
        filterView.enableFilterItems();
        listView.showSearchResult(result);
    }

    @Override
    public void showEmpty(String tip) {
        filterView.enableFilterItems();
        // Shows a fixed empty message whose action opens the enquiry module; the presenter's tip
        // is only shown as a toast.
        listView.showError("没有找到相关结果", "立即询价", R.drawable.img_search_empty_data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEnquiryClick(v);
            }
        });
        ToastUtil.showToast(tip);
    }

    @Override
    public void showError(String error) {
        filterView.enableFilterItems();
        // The error view with its retry action appears only when the list reports a count of 0;
        // otherwise the error is only toasted.
        if (listView.getCount() == 0) {
            listView.showError(error, null, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClick(v);
                }
            });
        }
        ToastUtil.showToast(error);
    }

    @Override
    public void showCorrectedQuery(String word) {
        // Later filter and load-more searches use the corrected word.
        searchWord = word;
    }

    @Override
    public Context getContext2() {
        return mActivity;
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        // The filter items are disabled whether loadingMore is true or false; only the result,
        // empty and error callbacks enable them again.
        listView.showLoadState(loadingMore);
        filterView.disableFilterItems();
    }

    public void setListAdapter(BridgeBaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Does nothing by default; SearchGoodsFragment overrides it.
     */
    public void onSortChanged(int index) {
    }

    /**
     * 根据筛选器搜索商品
     *
     * @param filterModel
     */
    public boolean searchGoodsByFilter(SelectFilterModel filterModel) {
        // Returns false before init has created the presenter, and true once the request has been
        // handed over.
        if (presenter == null) {
            return false;
        }
        presenter.search(searchFrom, searchWord, filterModel, false);
        return true;
    }

    /**
     * 根据筛选器搜索厂家
     *
     * @param filterModel
     */
    public boolean searchSellerByFilter(SelectFilterModel filterModel) {
        if (presenter == null) {
            return false;
        }
        presenter.searchCertified(searchFrom, searchWord, filterModel, false);
        return true;
    }

    /**
     * 处理intent
     *
     * @param intent
     * @param needRequest 是否需要重新请求数据
     */
    public void handleIntent(Intent intent, boolean needRequest) {
        if (intent == null) {
            return;
        }
        searchWord = intent.getStringExtra("INTENT_SEARCH_WORD");
        searchFrom = intent.getStringExtra("INTENT_SEARCH_FROM");
        if (needRequest) {
            // With needRequest false, hasLoaded is cleared so the next initData runs the search.
            hasLoaded = requestSearch();
        } else {
            hasLoaded = false;
        }
        // The filters are reset after the new request has been issued, and the default selection
        // is then restored.
        filterView.reset();
        filterView.selectSynthesize();
    }

    private void loadMore() {
        // A fragment that is neither goods nor seller loads nothing more.
        if (isGoodsPage()) {
            presenter.loadMoreGoods();
        } else if (isSellerPage()) {
            presenter.loadMoreSellers();
        }
    }

    /**
     * Must return whether a search was actually issued, because the result is stored in hasLoaded.
     */
    public abstract boolean requestSearch();

    public abstract void initListeners();

    public abstract void setupAdapter();

    /**
     * 搜索结果数据转换成SearchAllFilterModel
     *
     * @param searchResultModel
     * @return
     */
    public final SearchAllFilterModel toFilterModel(SearchResultModel searchResultModel) {
        // Copies the five filter fields by reference; a null argument throws, and showResult calls
        // this only after its null check.
        SearchAllFilterModel allFilterModel = new SearchAllFilterModel();
        allFilterModel.setFilter(searchResultModel.getFilter());
        allFilterModel.setFilterCtrl(searchResultModel.getFilterCtrl());
        allFilterModel.setFilterNames(searchResultModel.getFilterNames());
        allFilterModel.setLocation(searchResultModel.getLocation());
        allFilterModel.setShowSpSelect(searchResultModel.getShowSpSelect());
        return allFilterModel;
    }
}
