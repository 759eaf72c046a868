/*
 * Shop home page screen. It reads the route extras into SellerData, then builds the header, the
 * pinned filter bar and one list whose adapter both tabs share, and creates the presenter last.
 * The presenter answers through the ISellerDetailView callbacks. showDetail fills the header and
 * picks the starting tab. setLoading records whether the next showGoods starts a fresh search or
 * adds a page, and showGoods collects goods into goodsList even while home is shown. onTabChanged
 * swaps the adapter between the detail's home goods and goodsList. finish reports a changed save
 * state to the opener.
 */
package com.baidu.newbridge.seller.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.search.model.SearchAllFilterModel;
import com.baidu.newbridge.search.model.SelectFilterModel;
import com.baidu.newbridge.search.view.SearchEditText;
import com.baidu.newbridge.search.view.SearchFilterView;
import com.baidu.newbridge.search.view.SearchListView;
import com.baidu.newbridge.search.view.listener.OnFilterSelectListener;
import com.baidu.newbridge.search.view.listener.OnSearchEditListener;
import com.baidu.newbridge.seller.adapter.SellerGoodsAdapter;
import com.baidu.newbridge.seller.model.SellerData;
import com.baidu.newbridge.seller.model.SellerDetailModel;
import com.baidu.newbridge.seller.model.SellerGoodsModel;
import com.baidu.newbridge.seller.model.SellerProdListModel;
import com.baidu.newbridge.seller.presenter.ISellerDetailView;
import com.baidu.newbridge.seller.presenter.SellerPresenter;
import com.baidu.newbridge.seller.view.SellerDetailCSView;
import com.baidu.newbridge.seller.view.SellerDetailPhoneView;
import com.baidu.newbridge.seller.view.SellerHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商主页: the shop header with its home and goods tabs over one goods list. Home shows the
 * shop's picked, hot and new goods; goods pages through the shop's goods for the keyword typed
 * above and the sort and filter pinned over the list. The route passes INTENT_XZHID, INTENT_NAME
 * and INTENT_CATEGORY, and may pass INTENT_TAB ("home" or "goods") and INTENT_ILLEGAL ("0" for a
 * shop that is no longer valid).
 */
public class SellerDetailActivity extends LoadingBaseActivity implements ISellerDetailView {

    /**
     * Created after the views, because its callbacks use listView, headerView and filterView.
     */
    public SellerPresenter presenter;
    /**
     * Built from the route extras and passed again to loadDetail on retry.
     */
    public SellerData sellerData;
    /**
     * Stays null until showDetail runs, so showHome before that shows an empty list.
     */
    public SellerDetailModel detailModel;
    public SearchEditText searchEdit;
    public SearchListView listView;
    public SellerHeaderView headerView;
    public SearchFilterView filterView;
    public SellerGoodsAdapter adapter;
    public SellerDetailCSView csView;
    public SellerDetailPhoneView phoneView;
    /**
     * Either "home" or "goods". Every goods callback checks it, so replies that arrive while home
     * is shown only update goodsList.
     */
    public String tab = "home";
    /**
     * Always trimmed and never null; an empty string searches all the shop's goods.
     */
    public String keyword = "";
    /**
     * Goods of the goods tab, flat, so the list can be rebuilt after the home tab was shown.
     */
    public List<SellerProdListModel> goodsList = new ArrayList<>();
    /**
     * Set when a goods search is sent. While it is false, switching to the goods tab runs a new
     * search instead of reusing goodsList.
     */
    public boolean goodsLoaded;
    /**
     * Whether the request on its way is a fresh search (true) or a further page.
     */
    public boolean freshSearch;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_seller_detail;
    }

    @Override
    public void initContentView() {
        sellerData = new SellerData();
        sellerData.setXzhid(getString("INTENT_XZHID"));
        sellerData.setName(getString("INTENT_NAME"));
        sellerData.setCategory(getString("INTENT_CATEGORY"));
        String illegal = getString("INTENT_ILLEGAL");
        // Applied only when given, so the default status of SellerData is otherwise kept.
        if (!TextUtils.isEmpty(illegal)) {
            sellerData.setColStatus(illegal);
        }
        setTitleText(sellerData.getName());
        csView = findViewById(R.id.cs_view);
        phoneView = findViewById(R.id.phone_view);
        // Hidden until showDetail knows whether the shop has entity info.
        phoneView.setVisibility(View.GONE);
        initSearchEdit();
        initList();
        presenter = new SellerPresenter(this);
    }

    public final void initSearchEdit() {
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setHint("搜索本店商品");
        searchEdit.setOnSearchListener(new OnSearchEditListener() {
            @Override
            public void onSearchTextChanged(String str) {
            }

            @Override
            public void onSearch(String str) {
                // A null text becomes "" and surrounding spaces are dropped.
                keyword = str == null ? "" : str.trim();
                // A search always shows its results on the goods tab.
                if ("goods".equals(tab)) {
                    searchGoods();
                } else {
                    // Cleared so that when the tab change reaches onTabChanged, it searches with
                    // the new keyword instead of showing the old goodsList.
                    goodsLoaded = false;
                    headerView.selectTab("goods");
                }
            }
        });
    }

    public final void initList() {
        listView = findViewById(R.id.search_listview);
        headerView = new SellerHeaderView(this);
        listView.addHeaderView(headerView);
        filterView = new SearchFilterView(this);
        filterView.setShopMode();
        filterView.selectHot();
        filterView.setListener(new OnFilterSelectListener() {
            @Override
            public void onFilterSelected(SelectFilterModel filterModel) {
                // A changed filter reruns the search with the keyword last typed.
                presenter.search(filterModel, keyword);
            }

            @Override
            public void onIndexSelected(int index) {
                // The checked toggle (2) shows two goods a row, otherwise one.
                listView.backTopScroll(index == 2 ? 0 : 1, adapter);
            }
        });
        listView.setHeaderView(filterView);
        // The filter bar belongs only to the goods tab, and home is shown first.
        listView.setHeaderVisible(false);
        adapter = new SellerGoodsAdapter(this, new ArrayList<>());
        adapter.setTabType(tab);
        listView.setAdapter(adapter);
        // Only the goods tab pages; the home tab is a single page.
        listView.setListScrollListener(() -> {
            if ("goods".equals(tab)) {
                presenter.loadMore();
            }
        });
        headerView.setOnTabSelectListener(this::onTabChanged);
    }

    public final void onTabChanged(String newTab) {
        tab = newTab;
        adapter.setTabType(newTab);
        if ("goods".equals(newTab)) {
            listView.setHeaderVisible(true);
            if (goodsLoaded) {
                // Restores the goods already loaded without a new request.
                adapter.setItems(goodsList);
                listView.showLoading();
            } else {
                searchGoods();
            }
        } else {
            listView.setHeaderVisible(false);
            showHome();
        }
    }

    public final void showHome() {
        adapter.setItems(detailModel == null ? null : detailModel.getAllList());
        // The home tab is one page: the list ends with it.
        listView.showSearchResult(null);
    }

    public final void searchGoods() {
        // Set before the reply arrives, so switching tabs back while it is on its way does not
        // send a second search.
        goodsLoaded = true;
        // Uses the sort and filter currently chosen in the bar.
        presenter.search(filterView.buildSelectFilterModel(null), keyword);
    }

    @Override
    public void onErrorRetry() {
        // A retry reloads the whole shop detail, not just the goods.
        presenter.loadDetail(sellerData);
    }

    @Override
    public void showDetail(SellerDetailModel sellerDetailModel) {
        detailModel = sellerDetailModel;
        // The route's name stays as the title unless the detail has a non-empty company name.
        if (!TextUtils.isEmpty(sellerDetailModel.getEntName())) {
            setTitleText(sellerDetailModel.getEntName());
        }
        headerView.setData(sellerDetailModel);
        csView.setData(sellerDetailModel, () -> { });
        if (sellerDetailModel.getEntInfo() != null) {
            // Hidden until the detail says whether the shop can be called.
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setData(sellerDetailModel);
        }
        // The requested goods tab is chosen only once the detail has filled the header; any other
        // value shows home.
        if ("goods".equals(getString("INTENT_TAB"))) {
            headerView.selectTab("goods");
        } else {
            showHome();
        }
    }

    @Override
    public void setLoading(boolean isSearch) {
        // Read by showGoods to decide whether to replace or append.
        freshSearch = isSearch;
        listView.showLoadState(isSearch);
    }

    @Override
    public void showGoods(SellerGoodsModel sellerGoodsModel) {
        // A fresh search starts over; its first reply also brings the shop's filter choices.
        if (freshSearch) {
            goodsList.clear();
            // The shop's filter choices are taken from the first fresh reply only, while none are
            // set; later searches keep them.
            if (filterView.getCustomerFilter() == null) {
                SearchAllFilterModel filterModel = new SearchAllFilterModel();
                filterModel.setFilter(sellerGoodsModel.getFilter());
                filterModel.setFilterCtrl(sellerGoodsModel.getFilterCtrl());
                filterModel.setFilterNames(sellerGoodsModel.getFilterNames());
                filterView.setCustomerFilterData(filterModel);
            }
        }
        // Added even while home is shown, so switching to goods later shows them.
        goodsList.addAll(sellerGoodsModel.getProductList());
        if (!"goods".equals(tab)) {
            return;
        }
        if (freshSearch) {
            // A copy, so goodsList and the adapter's items are separate lists.
            adapter.setItems(new ArrayList<>(goodsList));
        } else {
            // A further page appends only the goods of that page.
            adapter.addItems(sellerGoodsModel.getProductList());
        }
        listView.showLoading();
    }

    @Override
    public void showError(String errorMsg) {
        String msg = TextUtils.isEmpty(errorMsg) ? "服务异常" : errorMsg;
        // The full error view with retry appears only when the goods tab has nothing listed.
        // Otherwise the scroll load just ends, and the toast carries the message.
        if ("goods".equals(tab) && listView.getCount() == 0) {
            listView.showError(msg, null, 0, v -> searchGoods());
        } else {
            listView.finishScroll();
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void showEmptyData() {
        // Cleared even on the home tab, so a later switch to goods does not show stale goods.
        goodsList.clear();
        if ("goods".equals(tab)) {
            adapter.setItems(null);
            listView.showError("没有找到相关商品", null, 0, v -> searchGoods());
        }
    }

    @Override
    public void showNoMoreData() {
        if ("goods".equals(tab)) {
            listView.showSearchResult(null);
        }
    }

    /**
     * Tells the opener when the shop was saved or unsaved here.
     */
    @Override
    public void finish() {
        // Checked for null because finish can run before the header and its save view exist.
        if (headerView != null && headerView.getSellerSaveView() != null
                && headerView.getSellerSaveView().isSaveStateChanged()) {
            Intent intent = new Intent();
            // A result is set only when the save state changed here; otherwise the opener gets
            // none.
            intent.putExtra("INTENT_SAVE_STATE", headerView.getSellerSaveView().getSaveState());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
