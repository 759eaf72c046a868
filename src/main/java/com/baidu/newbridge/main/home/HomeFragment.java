/*
 * Home tab screen: the header view is placed as a header of the recommend list, and search and
 * scan buttons open their modules. A floating market image hides while the list scrolls and
 * reappears when scrolling stops. intData runs the header, notice and recommend loading tasks
 * together behind a page loading view. It shows an error page only when neither the header nor the
 * recommend list loaded. Pause, resume and destroy are forwarded to the notice view's scrolling,
 * so these lifecycle methods rely on headView already existing from initFragment.
 */
package com.baidu.newbridge.main.home;

import android.view.View;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.customui.listview.OnListEventListener;
import com.baidu.crm.utils.company.CompanyListener;
import com.baidu.crm.utils.company.CompanyTaskManger;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.base.BaseMainTabFragment;
import com.baidu.newbridge.main.home.dialog.HomeMarketDialog;
import com.baidu.newbridge.main.home.view.HomeHeadView;
import com.baidu.newbridge.main.home.view.HomeRecommendView;
import com.baidu.newbridge.scan.ScanManger;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 首页
 */
public class HomeFragment extends BaseMainTabFragment {

    /**
     * Created in initFragment and shown as the first header row of recommendView rather than as a
     * separate view.
     */
    public HomeHeadView headView;
    public HomeRecommendView recommendView;
    /**
     * Null until initMarketView runs, hence the null checks in the scroll and tab callbacks.
     */
    public HomeMarketDialog marketDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onTabSelected(MainActivity activity) {
        super.onTabSelected(activity);
        applyTabStyle(activity);
        TrackUtil.trackEvent("app_40300", "home_tab");
    }

    @Override
    public void onTabShow(MainActivity activity) {
        super.onTabShow(activity);
        TrackUtil.trackEvent("app_40003", "home_pv");
        // The market image is hidden whenever the home tab is shown.
        if (marketDialog != null) {
            marketDialog.onHide();
        }
    }

    @Override
    public String getLottieJsonPath() {
        return "lottie/lottie_bottom_bar_home.json";
    }

    @Override
    public String getLottieImagesPath() {
        return "lottie/lottie_bottom_bar_home_images";
    }

    public final void initRecommendView() {
        // headView must already exist here because it is added as the list header on the next
        // line.
        recommendView = (HomeRecommendView) findViewById(R.id.homeRecommendView);
        recommendView.addHeader(headView);
        recommendView.setOnGridEventListener(new OnListEventListener() {
            @Override
            public void onScrolling() {
                // While the list scrolls the market image is hidden, and it is shown again once
                // scrolling goes idle.
                if (marketDialog != null) {
                    marketDialog.onHide();
                }
            }

            @Override
            public void onScrollIdle() {
                if (marketDialog != null) {
                    marketDialog.onShow();
                }
            }
        });
        // The header receives the list view for its animation.
        headView.setAnimView(recommendView);
    }

    public final void initMarketView() {
        AImageView imageView = (AImageView) findViewById(R.id.marketView);
        // Clears the placeholder image so nothing shows before the market image loads.
        imageView.setDefaultImg(null);
        marketDialog = new HomeMarketDialog(mActivity, imageView);
    }

    public final void initSearchView() {
        // The search view id is resolved through the R class of the swan map package, not the
        // app's own R.
        View searchView = findViewById(com.baidu.swan.map.R.id.search);
        searchView.setOnClickListener(v -> onSearchClick(v));
    }

    @Override
    public void initFragment() {
        // Order matters: headView is created before initRecommendView adds it as a header, and
        // recommendView must exist before intData collects its task.
        setTitleBarGone();
        headView = new HomeHeadView(mActivity);
        initRecommendView();
        initSearchView();
        initMarketView();
        View scanView = findViewById(R.id.scan);
        scanView.setOnClickListener(view -> onScanClick(view));
    }

    @Override
    public void intData() {
        // The loading view stays up until the task manager reports completion.
        showPageLoadingView();
        final CompanyTaskManger taskManger = new CompanyTaskManger();
        taskManger.addTask(headView.getCompanyTask());
        taskManger.addTask(headView.getHomeNoticeView().getCompanyTask());
        taskManger.addTask(recommendView.getCompanyTask());
        taskManger.setListener(new CompanyListener() {
            @Override
            public void onComplete() {
                // Partial success counts as success: the error page appears only when both the
                // header and the recommend list failed to load.
                if (!headView.isDataLoaded() && !recommendView.isDataLoaded()) {
                    showPageErrorView("页面返回异常");
                } else {
                    setPageLoadingViewGone();
                }
                // The manager is released after its single completion.
                taskManger.release();
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onStart() {

            }
        });
        // Started only after the listener is set, so onComplete is not missed.
        taskManger.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the notice view's scrolling when the fragment is destroyed; pause and resume below
        // suspend and restart it.
        headView.getHomeNoticeView().stopScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        headView.getHomeNoticeView().pauseScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        headView.getHomeNoticeView().resumeScroll();
    }

    private void onSearchClick(View view) {
        BARouter.openModule(mActivity, "SEARCH");
        TrackUtil.trackEvent("app_40003", "search_click");
        TrackUtil.trackSensorsEvent("home_page", "搜索框点击");
    }

    private void onScanClick(View view) {
        // Launches a scan for the QR code type.
        ScanManger.startScan(context, "QR_CODE");
    }
}
