/*
 * Search screen with two tabs, goods and seller. The selected tab drives the hint, which hot-word
 * panel is shown, which history store is cleared and the tracking labels. The activity is the
 * SearchView for SearchPresenter: it asks the presenter for history, hot words and suggestions,
 * and the presenter answers through showHistory, showRecommendations, showTips and showError.
 * Typing swaps the hot-word panel for the suggestion list. A keyboard search, a history or hot
 * word, or a suggestion goes through jumpToResult, which saves history and then either returns the
 * word to a calling results page or opens a new one.
 */
package com.baidu.newbridge.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.search.adapter.TipListAdapter;
import com.baidu.newbridge.search.model.SearchHistoryGoodsModel;
import com.baidu.newbridge.search.model.SearchHistorySellerModel;
import com.baidu.newbridge.search.model.SearchTipModel;
import com.baidu.newbridge.search.presenter.SearchPresenter;
import com.baidu.newbridge.search.presenter.SearchView;
import com.baidu.newbridge.search.utils.SearchUtils;
import com.baidu.newbridge.search.view.HotWordView;
import com.baidu.newbridge.search.view.SearchEditText;
import com.baidu.newbridge.search.view.SearchTabView;
import com.baidu.newbridge.search.view.listener.OnSearchEditListener;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.List;

public class SearchActivity extends LoadingBaseActivity implements SearchView {

    /**
     * Suggestion list. It is shown once matching tips arrive and hidden when the edit box is
     * cleared.
     */
    public ListView resultList;
    public SearchEditText searchEdit;
    public TipListAdapter tipAdapter;
    /**
     * Holds the selected tab id, "GOODS" or "SELLER". Many methods read it to pick storage, data
     * and tracking labels.
     */
    public SearchTabView searchTab;
    public HotWordView historyView;
    public HotWordView goodsHotView;
    public HotWordView sellerHotView;
    /**
     * Panel with history and hot words, toggled against resultList so that only one of them shows.
     */
    public View hotLayout;

    public SearchPresenter presenter;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void initContentView() {
        hideTitleBar();
        resultList = (ListView) findViewById(R.id.listView);
        searchEdit = (SearchEditText) findViewById(R.id.search_edit);
        hotLayout = findViewById(R.id.hot_layout);
        searchTab = (SearchTabView) findViewById(R.id.search_tab);
        historyView = (HotWordView) findViewById(R.id.history);
        goodsHotView = (HotWordView) findViewById(R.id.find_goods);
        sellerHotView = (HotWordView) findViewById(R.id.find_seller);
        findViewById(com.baidu.swan.apps.R.id.cancel).setOnClickListener(v -> {
            onCancelClick(v);
        });
        // Created before the init steps, because the listeners they install call the presenter
        // when they fire.
        presenter = new SearchPresenter(this, this);
        initPlaceholder();
        initSearchEdit();
        initTabs();
        initHistoryView();
        initFindViews();
        initListListeners();
    }

    @Override
    public void onErrorRetry() {
        // Reloads history and hot words for whichever tab is selected now.
        presenter.loadHistory(searchTab.getSelectTab());
        presenter.loadHotWords(searchTab.getSelectTab());
    }

    public final void initPlaceholder() {
    }

    public final void initListListeners() {
        resultList.setOnItemClickListener((parent, view, position, id) -> {
            onSuggestItemClick(parent, view, position, id);
        });
        resultList.setOnTouchListener((v, event) -> {
            return onListTouch(v, event);
        });
    }

    /**
     * Hides the keyboard when a finger touches down on the suggestion list. Returning false leaves
     * the touch unconsumed, so scrolling and item clicks still work.
     */
    public static boolean onListTouch(View v, MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewUtils.hideSoftInput(v);
        }
        return false;
    }

    public final void initTabs() {
        searchTab.setOnTabSelectListener(tabName -> {
            onTabChanged(tabName);
        });
        searchTab.addTab("GOODS", "商品");
        searchTab.addTab("SELLER", "厂家");
        String tab = getString("INTENT_SEARCH_TAB");
        // A missing or empty INTENT_SEARCH_TAB, or "GOODS", selects goods. Any other value, such
        // as "SELLER" or an unknown id, selects seller.
        if ("GOODS".equals(tab) || TextUtils.isEmpty(tab)) {
            searchTab.selectTab("GOODS");
            onGoodsTabSelected();
        } else {
            searchTab.selectTab("SELLER");
            onSellerTabSelected();
        }
    }

    public final void onTabChanged(String tab) {
        // Any tab other than "GOODS" takes the seller branch. After the panels and the hint
        // switch, history and hot words are reloaded for the new tab, and the results come back
        // through showHistory and showRecommendations.
        if ("GOODS".equals(tab)) {
            goodsHotView.show();
            sellerHotView.hide();
            searchEdit.setHint("搜商品");
            onGoodsTabSelected();
            TrackUtil.trackEvent("app_40005", "search_tab_product");
            TrackUtil.trackSensorsEvent("search_page", "商品tab点击");
        } else {
            sellerHotView.show();
            goodsHotView.hide();
            searchEdit.setHint("搜厂家");
            onSellerTabSelected();
            TrackUtil.trackEvent("app_40005", "search_tab_enterprice");
            TrackUtil.trackSensorsEvent("search_page", "厂家tab点击");
        }
        presenter.loadHistory(tab);
        presenter.loadHotWords(tab);
    }

    public final void onGoodsTabSelected() {
    }

    public final void onSellerTabSelected() {
    }

    public final void initSearchEdit() {
        searchEdit.setOnSearchListener(new OnSearchEditListener() {
            @Override
            public void onSearchTextChanged(String key) {
                // Clearing the box brings back the hot-word panel and hides the suggestions. Any
                // non-empty text requests suggestions, which arrive in showTips.
                if (TextUtils.isEmpty(key)) {
                    hotLayout.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                } else {
                    presenter.loadSuggestions(key);
                }
            }

            @Override
            public void onSearch(String key) {
                jumpToResult(key, "search");
                trackSearch("键盘搜索点击");
                TrackUtil.trackEventWithMap("app_40005", "search_confirm", TrackUtil.createParamMap("queryWord", key));
            }
        });
        // A word passed in INTENT_SEARCH_WORD pre-fills the box; with none, the box stays as it
        // is.
        String word = getString("INTENT_SEARCH_WORD");
        if (!TextUtils.isEmpty(word)) {
            searchEdit.setText(word);
        }
    }

    public final void jumpToResult(String key, String from) {
        // History is saved before either path, so the word is kept even when this screen finishes
        // right away.
        presenter.saveHistory(key, searchTab.getSelectTab());
        // When opened from the results page (INTENT_FROM is "FROM_RESULT"), the word, its source
        // and the tab go back as RESULT_OK extras and this screen closes without stacking another
        // results page. Otherwise a new SearchResultActivity is routed, with the tab as its
        // sub-module.
        if ("FROM_RESULT".equals(getString("INTENT_FROM"))) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_SEARCH_WORD", key);
            intent.putExtra("INTENT_SEARCH_FROM", from);
            intent.putExtra("INTENT_SEARCH_TAB", searchTab.getSelectTab());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        BARouterModel model = new BARouterModel("SEARCH");
        model.setSubClass(SearchResultActivity.class);
        model.addParams("INTENT_SEARCH_WORD", key);
        model.addParams("INTENT_SEARCH_FROM", from);
        model.setSubModule(searchTab.getSelectTab());
        BARouter.open(this, model);
    }


    public final void initHistoryView() {
        historyView.setTitle("历史搜索");
        historyView.setDeleteVisible(true);
        // The delete icon runs clearHistory, which clears only the store of the selected tab.
        historyView.setOnDeleteListener(() -> {
            clearHistory();
        });
        historyView.setMaxLines(2);
        historyView.setOnAutoTextItemClickListener(word -> {
            onHistoryWordClick(word);
        });
    }

    private void onHistoryWordClick(String word) {
        search(word, "search_history");
        trackSearch("历史搜索模块点击");
    }


    public final void initFindViews() {
        goodsHotView.setTitle("搜索发现");

        goodsHotView.setOnAutoTextItemClickListener(word -> {
            onFindGoodsWordClick(word);
        });
        // Both hot-word panels start hidden; onTabChanged shows the one for the newly chosen tab.
        goodsHotView.hide();

        sellerHotView.setTitle("搜索发现");
        sellerHotView.setOnAutoTextItemClickListener(word -> {
            onFindSellerWordClick(word);
        });
        sellerHotView.hide();
    }

    private void clearHistory() {
        // Only the store for the selected tab is cleared: goods history for "GOODS", and seller
        // history for any other tab.
        String selectTab = searchTab.getSelectTab();
        if ("GOODS".equals(selectTab)) {
            DataManger.getInstance().clearData(SearchHistoryGoodsModel.class);
        } else {
            DataManger.getInstance().clearData(SearchHistorySellerModel.class);
        }
        trackSearch("删除按钮点击");
    }

    public final void search(String keyword, String from) {
        // The chosen word is written into the box before jumping, so the field matches what was
        // searched. The keyboard is hidden afterwards.
        searchEdit.setText(keyword);
        jumpToResult(keyword, from);
        ViewUtils.hideSoftInput(searchEdit.getSearchEdit());
    }

    public final void trackSearch(String eventID) {
        String selectTab = searchTab.getSelectTab();
        // Every tab other than "GOODS" is reported with the seller label.
        if ("GOODS".equals(selectTab)) {
            TrackUtil.trackSensorsEventWithParam("search_page", eventID, "search_tab", "商品");
        } else {
            TrackUtil.trackSensorsEventWithParam("search_page", eventID, "search_tab", "厂家");
        }
    }


    private void onFindGoodsWordClick(String word) {
        search(word, "search_hot");
    }

    private void onFindSellerWordClick(String word) {
        search(word, "search_hot");
        trackSearch("搜索发现模块点击");
    }

    private void onSuggestItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A suggestion without a URL is searched as a word, with source "sug". One with a URL
        // opens that shop link directly, skipping history and the results page.
        SearchTipModel model = (SearchTipModel) parent.getItemAtPosition(position);
        if (TextUtils.isEmpty(model.getUrl())) {
            search(model.getData(), "sug");
        } else {
            ModuleHandler.openShopUrl(this, model.getUrl());
        }
        trackSearch("sug下拉列表点击");
    }

    @Override
    public void showTips(List<SearchTipModel> list, String keyword) {
        // Drops stale replies: tips are shown only when their keyword equals the current non-empty
        // text. So if the user types "ab" then "abc", a late reply for "ab" is ignored. The
        // adapter is built on the first accepted reply and reused after that.
        if (!TextUtils.isEmpty(searchEdit.getText()) &&
                StringUtil.isEqual(keyword, searchEdit.getText())) {
            List<SearchTipModel> newList = SearchUtils.applyHighlight(list, keyword);
            if (tipAdapter == null) {
                tipAdapter = new TipListAdapter(this, newList);
                resultList.setAdapter(tipAdapter);
            } else {
                tipAdapter.setItems(newList);
                tipAdapter.notifyDataSetChanged();
            }
            resultList.setVisibility(View.VISIBLE);
            hotLayout.setVisibility(View.INVISIBLE);
            trackSearch("搜索成功");
        }
    }

    @Override
    public void showError(String keyword) {
        trackSearch("搜索失败");
    }

    @Override
    public void showHistory(List<String> list) {
        historyView.updateData(list, true);
    }

    @Override
    public void showRecommendations(List<String> list, String type) {
        // type picks the panel; any value other than "GOODS" updates the seller panel.
        if ("GOODS".equals(type)) {
            goodsHotView.updateData(list, true);
        } else {
            sellerHotView.updateData(list, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including the return to a results page and the cancel button, closes without
        // a transition animation.
        overridePendingTransition(0, 0);
    }


    private void onCancelClick(View v) {
        TrackUtil.trackSensorsEvent("search_page", "取消按钮点击");
        finish();
    }
}
