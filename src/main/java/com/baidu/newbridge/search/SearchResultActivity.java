package com.baidu.newbridge.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.activity.BABaseFragment;
import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.barouter.manger.BAModuleStack;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.main.im.model.ChatUnReadCountModel;
import com.baidu.newbridge.search.fragment.BaseSearchFragment;
import com.baidu.newbridge.search.fragment.SearchGoodsFragment;
import com.baidu.newbridge.search.fragment.SearchSellerFragment;
import com.baidu.newbridge.search.presenter.ImUnReadPresenter;
import com.baidu.newbridge.search.presenter.ImUnReadView;
import com.baidu.newbridge.search.view.SearchEditText;
import com.baidu.newbridge.search.view.dialog.MenuPopWindow;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 搜索结果页
 */
public class SearchResultActivity extends LoadingBaseActivity implements ImUnReadView {

    public MenuPopWindow menuPopWindow;
    public SearchEditText searchEdit;
    public BATabAdapter tabAdapter;

    public BGATitleBar titleBar2;
    public ImUnReadPresenter imUnReadPresenter;

    public final void initTitleBar() {
        titleBar2 = findViewById(R.id.titlebar);
        Drawable rightIcon = getResources().getDrawable(R.drawable.icon_search_menu);
        titleBar2.setRightDrawable(rightIcon, 22, 22);
        titleBar2.showRightCtv();
        titleBar2.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onRightClick() {
                menuPopWindow.showMenu(titleBar2.getRightCtv());
                TrackUtil.trackEvent("app_40005", "search_menu");
                trackSearchClick("右上角侧边栏点击");
            }

            @Override
            public void onBackClick() {
                onBackPressed();
                trackSearchClick("返回按钮点击");
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightSecondClick() {

            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_search_result;
    }

    /**
     * @param action 事件名称说明
     */
    public void trackSearchClick(String action) {
        if ("GOODS".equals(tabAdapter.getCurrentFragment().getFragmentTag())) {
            TrackUtil.trackSensorsEventWithParam("search_list", action, "search_tab", "商品");
        } else {
            TrackUtil.trackSensorsEventWithParam("search_list", action, "search_tab", "厂家");
        }
    }

    private void refreshCurrentFragment(String code) {
        ((BaseSearchFragment) (tabAdapter.getCurrentFragment())).initData();
    }

    @Override
    public void initContentView() {
        menuPopWindow = new MenuPopWindow(SearchResultActivity.this);
        menuPopWindow.setActivity(this);
        hideTitleBar();
        initTabs();
        initSearchEdit();
        initTitleBar();
        imUnReadPresenter = new ImUnReadPresenter(this, this);
        imUnReadPresenter.startPolling();
    }

    @Override
    public void onErrorRetry() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imUnReadPresenter.stopPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        imUnReadPresenter.pausePolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        imUnReadPresenter.requestNow();
    }

    public void selectTab(String key) {
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.selectTabByTag(key);
    }

    private void onSearchBoxClick(View view) {
        BARouterModel src = new BARouterModel("SEARCH");
        src.addParams("INTENT_SEARCH_TAB", tabAdapter.getCurrentFragment().getFragmentTag());
        src.addParams("INTENT_SEARCH_WORD", searchEdit.getText());
        src.addParams("INTENT_FROM", "FROM_RESULT");
        BARouter.openWithCallback(this, src, (resultCode, data) -> onSearchResult(resultCode, data));
        overridePendingTransition(0, 0);
        trackSearchClick("搜索框点击");
    }

    private void onSearchResult(int resultCode, Intent data) {
        if (data != null) {
            String tab = data.getStringExtra("INTENT_SEARCH_TAB");
            for (BABaseFragment fragment : tabAdapter.getFragments()) {
                if (StringUtil.isEqual(tab, fragment.getFragmentTag())) {
                    ((BaseSearchFragment) fragment).handleIntent(data, true);
                } else {
                    ((BaseSearchFragment) fragment).handleIntent(data, false);
                }
            }
            tabAdapter.selectTabByTag(tab);
            searchEdit.setText(data.getStringExtra("INTENT_SEARCH_WORD"));
            openSearchModule();
        }
    }

    public final void openSearchModule() {
        BAModuleStack.finishModule("SEARCH", this);
    }

    @Override
    public void showUnReadCount(ChatUnReadCountModel data) {
        if (data != null) {
            if (menuPopWindow != null) {
                menuPopWindow.setUnreadCount(data.getImUnReadCount());
                if (titleBar2 != null) {
                    titleBar2.setRightDropViewCount(data.getImUnReadCount());
                }
            }
        }
    }

    public final void initTabs() {
        tabAdapter = new BATabAdapter(getSupportFragmentManager(), R.id.container);
        tabAdapter.addFragment("GOODS", new SearchGoodsFragment());
        tabAdapter.addFragment("SELLER", new SearchSellerFragment());
        tabAdapter.setTabChangeListener(key -> refreshCurrentFragment(key));
        bindAdapter(tabAdapter);
    }

    public final void initSearchEdit() {
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setHint("搜商品、厂家");
        searchEdit.showSearchText();
        searchEdit.setText(getString("INTENT_SEARCH_WORD"));
        searchEdit.setOnClickListener(view -> {
            onSearchBoxClick(view);
        });
    }

}
