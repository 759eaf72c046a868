/*
 * A screen listing saved goods. initContentView sets the title, creates a SavePresenter with
 * collect type "1" and wires list scrolling to presenter.loadMore, and onErrorRetry calls reload.
 * The first page creates the adapter in showItems, and later pages go through appendItems into
 * that same adapter.
 */
package com.baidu.newbridge.main.mine.save.ui;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.ScrollListView;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.main.mine.save.adapter.SaveGoodsListAdapter;
import com.baidu.newbridge.main.mine.save.model.SaveGoodsModel;
import com.baidu.newbridge.main.mine.save.presenter.ISaveGoodsView;
import com.baidu.newbridge.main.mine.save.presenter.SavePresenter;

/**
 * 我的收藏-收藏夹商品
 */
public class SaveGoodsActivity extends LoadingBaseActivity implements ISaveGoodsView<SaveGoodsModel> {

    public ScrollListView listView;
    public SavePresenter presenter;
    public SaveGoodsListAdapter adapter;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_save_goods_list;
    }

    @Override
    public void showNoMoreData() {
        listView.showEmptyMessage("没有更多收藏");
    }

    @Override
    public void initContentView() {
        setTitleText("我收藏的商品");
        // "1" makes SavePresenter request goods, which matches this view's SaveGoodsModel type.
        presenter = new SavePresenter(this, "1");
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
    public void appendItems(SaveGoodsModel saveGoodsModel) {
        adapter.addItems(saveGoodsModel.getList());
    }

    @Override
    public void showItems(SaveGoodsModel saveGoodsModel) {
        // Builds a new adapter on every call, so a reload replaces the old items instead of adding
        // to them.
        adapter = new SaveGoodsListAdapter(this, saveGoodsModel.getList());
        listView.setAdapter(adapter);
    }

    @Override
    public void showLoadMoreError(String msg) {
        listView.showError(msg);
    }
}
