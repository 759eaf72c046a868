/*
 * Top block of the home screen: a large banner pager, a hot-item grid and a small banner, all
 * filled from one HomeHeadModel, with a ViewLoading overlay for the first load. requestData
 * fetches the model. On success it shows the content, caches the model through the base onSuccess
 * and passes the announcements to NoticeManger. On failure it reports to the base onError and
 * shows the error overlay only if no head data has been shown yet. The base class's cache path
 * reuses the same setters through bindData.
 */
package com.baidu.newbridge.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.home.model.HomeHeadModel;
import com.baidu.newbridge.main.home.request.HomeRequest;
import com.baidu.newbridge.notice.manger.NoticeManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class HomeHeadView extends BaseHomeView<HomeHeadModel> {


    public HomeViewPager homeViewPager;
    public HomeHotView hotView;
    public HomeRequest request;
    public ViewLoading loadingView;
    public View dataView;
    public HomeNoticeView noticeView;
    public HomeViewPager smallBanner;
    /**
     * Set once setHeadData has shown a model, from cache or network. It keeps a later failure from
     * covering content already on screen.
     */
    public boolean loadData;

    public HomeHeadView(@NonNull Context context) {
        super(context);
    }

    public HomeHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        request = new HomeRequest(context);
        LayoutInflater.from(context).inflate(R.layout.home_head_view, this, true);
        homeViewPager = findViewById(R.id.homeViewPager);
        hotView = findViewById(R.id.homeHotView);
        noticeView = findViewById(R.id.homeNoticeView);
        dataView = findViewById(R.id.dataView);
        smallBanner = findViewById(R.id.smallBanner);
        smallBanner.setSmall(true);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setStyle(1);
        // Tapping the error state only re-runs the network request. It skips the cache step that
        // refresh performs.
        loadingView.setErrorClick(v -> {
            onErrorClick(v);
        });
        // Banner height follows screen width at a fixed ratio. On a 1080 px wide screen, 0.362 ×
        // 1080 = 390.96, which truncates to 390 px.
        final int bannerHeight = (int) (0.362f * ScreenUtil.getScreenWidth(context));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        homeViewPager.setLayoutParams(params);
    }

    public HomeNoticeView getHomeNoticeView() {
        return noticeView;
    }

    @Override
    public void requestData() {
        request.requestHomeHead(new NetworkRequestCallBack<HomeHeadModel>() {
            @Override
            public void onFailure(String errorMsg) {
                // Marks the shared CompanyTask failed. onRefresh does nothing in this class.
                HomeHeadView.this.onError("页面返回异常");

                if (!loadData) {
                    dataView.setVisibility(View.INVISIBLE);
                    loadingView.showError("页面返回异常");
                }
            }

            @Override
            public void onSuccess(HomeHeadModel data) {
                // A null body takes the failure path, so it is treated like a network error.
                if (data == null) {
                    onFailure("数据错误");
                } else {
                    dataView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);

                    setHeadData(data);
                    // The base onSuccess caches this model, so the next refresh can bind it before
                    // the request returns.
                    HomeHeadView.this.onSuccess(data);
                    setNoticeData(data);
                }
            }
        });
    }

    private void setNoticeData(HomeHeadModel data) {
        if (data == null) {
            return;
        }

        NoticeManger.getInstance().setNoticeList(data.getAnnouncement());

        // The unread badge is updated only when this view sits in MainActivity. In other hosts the
        // list is still stored.
        if (getContext() instanceof MainActivity) {
            ((MainActivity)getContext()).showUnreadNum(NoticeManger.getInstance().isHasNew());
        }
    }

    public final void setHeadData(final HomeHeadModel data) {
        if (data == null) {
            return;
        }
        // Set only for a non-null model, and before the children are filled.
        loadData = true;
        homeViewPager.setData(data.getFocus());
        hotView.setData(data.getHot());
        smallBanner.setData(data.getLbanner());
    }

    /**
     * 最新动态的动画视图
     */
    public void setAnimView(View animView) {
        noticeView.setAnimView(animView);
    }

    private void onErrorClick(View v) {
        requestData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void bindData(HomeHeadModel data) {
        setHeadData(data);
        setNoticeData(data);
    }
}
