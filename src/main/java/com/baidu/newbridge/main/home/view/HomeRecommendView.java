/*
 * Shows a paged grid of recommended products, filled first from a cached page and then from the
 * network. bindData(HomeRecommendList) shows up to six cached items and keeps them in
 * recommendList. loadData then fetches page after page and caches page 1. Before each page is
 * appended, removeExisting drops any item whose id matches one still in recommendList. The loading
 * and loadedAll flags stop load-more calls, while explicit requests ignore them; a
 * TuijianOpenEvent clears the cache and reloads.
 */
package com.baidu.newbridge.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.ListScrollListener;
import com.baidu.crm.customui.listview.OnListEventListener;
import com.baidu.crm.customui.listview.ScrollListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.main.home.adapter.RecommendGridAdapter;
import com.baidu.newbridge.main.home.model.HomeRecommendList;
import com.baidu.newbridge.main.home.model.HomeRecommendModel;
import com.baidu.newbridge.main.home.request.HomeRequest;
import com.baidu.newbridge.main.mine.about.TuijianOpenEvent;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页推荐视图
 */
public class HomeRecommendView extends BaseHomeView<HomeRecommendList> {

    public ScrollListView listView;
    public RecommendGridAdapter adapter;
    public HomeRequest homeRequest;
    /**
     * Next page to request; it grows only after a non-empty page and goes back to 1 only when
     * recommendations are switched off.
     */
    public int page = 1;
    /**
     * True from sending a request until its callback ends, so load-more calls do not overlap.
     */
    public boolean loading;
    /**
     * Set when a page comes back empty and cleared only by clicking the error view.
     */
    public boolean loadedAll;
    /**
     * Holds up to the first 6 cached items bound from the cache. It is a subList view, so
     * removeExisting's removals also remove them from the cached model's list.
     */
    public List<HomeRecommendModel> recommendList;

    public HomeRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        homeRequest = new HomeRequest(context);
        LayoutInflater.from(context).inflate(R.layout.home_recommend_view, this, true);
        listView = findViewById(R.id.recommendGrid);
        // Load-more passes false, so loadData skips it while a page is loading or after the end
        // was reached.
        listView.setListScrollListener(new ListScrollListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        // Retrying clears loadedAll and requests the current page again, without resetting page.
        listView.setOnErrorClickListener(this::onErrorClick);
        listView.setBackTopView(findViewById(com.baidu.crm.customui.R.id.backTop), 2, -4000, 1000);
        listView.setTopClickListener(HomeRecommendView::trackTopClick);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView has already registered this view, and EventBus throws if the same subscriber
        // registers twice, so it registers here only after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events reaching the detached view; attaching again
        // registers it above.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestData() {
        loadData(true);
    }

    /**
     * 推荐开关变化时重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiver(TuijianOpenEvent event) {
        if (event == null) {
            return;
        }
        // The cached page is dropped in both cases before reloading.
        DataManger.getInstance().clearData(HomeRecommendList.class);
        // Only when switched off are the shown items cleared and paging restarted at 1; when
        // switched on, the request goes on from the current page.
        if (!event.enabled) {
            if (adapter != null) {
                adapter.clearItems2();
            }
            page = 1;
        }
        requestData();
    }

    /**
     * 滚动下拉事件
     */
    public void setOnGridEventListener(OnListEventListener listEventListener) {
        listView.setOnListEventListener(listEventListener);
    }

    @Override
    public void onRefresh() {

    }

    private void setAdapter(List<HomeRecommendModel> list) {
        adapter = new RecommendGridAdapter(getContext(), list);
        listView.setAdapter(adapter);
    }

    private void onErrorClick(View view) {
        loadedAll = false;
        requestData();
    }

    public static void trackTopClick(View v) {
        TrackUtil.trackSensorsEvent("home_page", "置顶按钮点击");
    }

    /**
     * 加载推荐列表
     */
    public final void loadData(boolean isRequest) {
        // With true, both flags are ignored. Example: while loading is true, a second load-more
        // returns here, but requestData still sends a request.
        if (!isRequest && (loading || loadedAll)) {
            return;
        }
        listView.showLoading();
        loading = true;
        homeRequest.requestRecommendList(page, new NetworkRequestCallBack<ArrayList<HomeRecommendModel>>() {
            @Override
            public void onFailure(String errorMsg) {
                HomeRecommendView.this.onError("页面返回异常");
                loading = false;
                // With no adapter yet, binding null builds an empty one.
                bindData((List<HomeRecommendModel>) null);
                listView.showError("页面返回异常");
            }

            @Override
            public void onSuccess(ArrayList<HomeRecommendModel> list) {
                if (list == null) {
                    onFailure("加载失败，点击重新加载");
                } else if (list.size() == 0) {
                    // An empty page marks the end; onFailure runs first, clearing loading and
                    // calling onError, and then the empty message replaces the error text.
                    loadedAll = true;
                    onFailure(getResources().getString(R.string.home_recommend_all_tip));
                    bindData(list);
                    // An empty first page is cached too. Later, binding that cache sees the empty
                    // list and binds null, leaving an empty adapter.
                    if (page == 1) {
                        cacheList(list);
                        listView.showEmptyMessage("没有更多商品");
                    } else {
                        listView.showEmptyMessage(getResources().getString(R.string.home_recommend_all_tip));
                    }
                    HomeRecommendView.this.onSuccess(null);
                } else {
                    // Example: page 1 returns 20 items; they are cached, page becomes 2, and items
                    // matching the cached ones on screen are removed before appending. With
                    // nothing cached, recommendList is null and the list passes through unchanged.
                    if (page == 1) {
                        cacheList(list);
                    }
                    page++;
                    HomeRecommendView.this.onSuccess(null);
                    bindData(removeExisting(list));
                }
                loading = false;
            }
        });
    }

    public final void cacheList(ArrayList<HomeRecommendModel> list) {
        // The list object itself is stored under HomeRecommendList; no copy is made here.
        HomeRecommendList recommendList = new HomeRecommendList();
        recommendList.setList(list);
        DataManger.getInstance().saveData(recommendList);
    }

    @Override
    public void bindData(HomeRecommendList data) {
        // A null model binds nothing; a model with an empty list binds null, which only builds an
        // empty adapter when none exists.
        if (data == null || ListUtil.isEmpty(data.getList())) {
            if (data != null && ListUtil.isEmpty(data.getList())) {
                bindData((List<HomeRecommendModel>) null);
            }
            return;
        }
        List<HomeRecommendModel> list = data.getList();
        // Example: 10 cached items give subList(0, 6), and 4 give subList(0, 4).
        int endCount = list.size() > 6 ? 6 : list.size();
        recommendList = list.subList(0, endCount);
        bindData(recommendList);
    }

    /**
     * 绑定数据
     */
    public final void bindData(List<HomeRecommendModel> list) {
        // Adverts are removed from the passed list itself, including the cached subList.
        list = filterAdvert(list);
        if (adapter == null) {
            // The first bind hands the adapter a new ArrayList, so later removals from
            // recommendList in removeExisting do not change it.
            List<HomeRecommendModel> recommendModelList = new ArrayList<>();
            if (!ListUtil.isEmpty(list)) {
                recommendModelList.addAll(list);
            }
            setAdapter(recommendModelList);
        } else {
            adapter.addItems(list);
        }
    }

    /**
     * 过滤广告
     */
    public final List<HomeRecommendModel> filterAdvert(List<HomeRecommendModel> list) {
        if (list == null) {
            return list;
        }
        // The index advances only past kept items, because a removal shifts the next item into i.
        // Example: [ad, ad, item] removes at 0 twice and then keeps item.
        int i = 0;
        while (i < list.size()) {
            HomeRecommendModel model = list.get(i);
            if (model.getAdvert() == 1) {
                // 删除掉广告
                list.remove(i);
            } else {
                i++;
            }
        }
        return list;
    }

    /**
     * 过滤掉已经存在的列表
     */
    public final List<HomeRecommendModel> removeExisting(List<HomeRecommendModel> list) {
        // Nothing is filtered before a cache was bound, or once every cached item has been matched
        // and recommendList is empty.
        if (ListUtil.isEmpty(list) || ListUtil.isEmpty(recommendList)) {
            return list;
        }
        int i = 0;
        // Each cached item is compared by id with the page. On a match both are removed and i
        // stays put, so each cached item removes at most one page item. The break right after
        // list.remove stops the for-each from going on over the changed list.
        while (recommendList != null && i < recommendList.size()) {
            HomeRecommendModel model = recommendList.get(i);
            HomeRecommendModel delModel = null;
            for (HomeRecommendModel recommendModel : list) {
                if (StringUtil.equals(model.getId(), recommendModel.getId())) {
                    delModel = recommendList.remove(i);
                    list.remove(recommendModel);
                    break;
                }
            }
            if (delModel == null) {
                i++;
            }
        }
        return list;
    }

    public void addHeader(View headView) {
        listView.addHeaderView(headView);
    }
}
