/*
 * A screen listing saved sellers, built like the goods screen. initContentView sets the title,
 * creates a SavePresenter with collect type "2" and hooks list scrolling to loadMore, while
 * onErrorRetry triggers reload. showItems makes a fresh adapter from the first page, and
 * appendItems adds later pages to it.
 */
package com.baidu.newbridge.main.mine.save.ui;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.ScrollListView;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.main.mine.save.adapter.SaveSellerListAdapter;
import com.baidu.newbridge.main.mine.save.model.SaveSellerModel;
import com.baidu.newbridge.main.mine.save.presenter.ISaveGoodsView;
import com.baidu.newbridge.main.mine.save.presenter.SavePresenter;

/**
 * 我的收藏-收藏夹商家
 */
public class SaveSellerActivity extends LoadingBaseActivity implements ISaveGoodsView<SaveSellerModel> {

    public ScrollListView listView;
    public SavePresenter presenter;
    public SaveSellerListAdapter adapter;

    @Override
    public int getContentLayoutResId() {
        // Shares its layout with the goods screen, and both look up the same listview id.
        return R.layout.activity_save_goods_list;
    }

    @Override
    public void showNoMoreData() {
        listView.showEmptyMessage("没有更多收藏");
    }

    @Override
    public void initContentView() {
        setTitleText("我收藏的商家");
        // Any value other than "1" makes SavePresenter request sellers, which matches this view's
        // SaveSellerModel type.
        presenter = new SavePresenter(this, "2");
        initListView();
    }

    @Override
    public void onErrorRetry() {
        presenter.reload(this);
    }

    @Override
    public void showLoadMore() {
        listView.showLoading();
    }

    public final void initListView() {
        listView = findViewById(R.id.listview);
        listView.setListScrollListener(this::requestNextPage);
    }

    private void requestNextPage() {
        presenter.loadMore(this);
    }

    @Override
    public void appendItems(SaveSellerModel saveSellerModel) {
        // Uses the adapter made in showItems, so it must come after a first page has been shown.
        adapter.addItems(saveSellerModel.getList());
    }

    @Override
    public void showItems(SaveSellerModel saveSellerModel) {
        adapter = new SaveSellerListAdapter(this, saveSellerModel.getList());
        listView.setAdapter(adapter);
    }

    @Override
    public void showLoadMoreError(String msg) {
        listView.showError(msg);
    }
}
