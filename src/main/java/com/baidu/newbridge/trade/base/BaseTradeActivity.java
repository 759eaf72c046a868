package com.baidu.newbridge.trade.base;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.detail.view.GoodsDetailMenuPopWindow;
import com.baidu.newbridge.main.im.model.ChatUnReadCountModel;
import com.baidu.newbridge.search.presenter.ImUnReadPresenter;
import com.baidu.newbridge.search.presenter.ImUnReadView;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 交易流程Activity的基类
 */
public abstract class BaseTradeActivity extends LoadingBaseActivity {

    public GoodsDetailMenuPopWindow menuPopWindow;
    public ImUnReadPresenter unReadPresenter;
    public String trackingName;

    private void initMenuAndPresenter(){
        menuPopWindow = new GoodsDetailMenuPopWindow(this);
        menuPopWindow.adjustBottomCorner();
        if (!TextUtils.isEmpty(trackingName)){
            menuPopWindow.setTrackPage(trackingName);
        }
        menuPopWindow.setDismissListener(menuName -> onMenuSelected(menuName));
        unReadPresenter = new ImUnReadPresenter(context, new ImUnReadView() {
            @Override
            public void showUnReadCount(ChatUnReadCountModel model) {
                if (model != null) {
                    if (menuPopWindow != null) {
                        menuPopWindow.setUnreadCount(model.getImUnReadCount());
                        titleBar.setRightDropViewCount(model.getImUnReadCount());
                    }
                }
            }
        });
        unReadPresenter.startPolling();
    }

    public static void onMenuSelected(String menuType) {

    }

    @Override
    public void init() {
        super.init();
        initTitleIcons();
        initMenuAndPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unReadPresenter.stopPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        unReadPresenter.pausePolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        unReadPresenter.requestNow();
    }

    /**
     * 右上角首页与菜单图标
     */
    private void initTitleIcons() {
        Drawable homeDrawable = getResources().getDrawable(R.drawable.icon_search_home);
        titleBar.setRightSecondIcon(homeDrawable, 18, 18);
        Drawable moreActionDrawable = getResources().getDrawable(R.drawable.icon_search_menu);
        titleBar.setRightIcon(moreActionDrawable, 18, 18);
    }

    @Override
    public void onTitleRightSecondClick() {
        BARouterModel routerModel = new BARouterModel("SWAN");
        routerModel.setSubModule("TAG_HOME");
        BARouter.open(this, routerModel);
        trackClick("右上角首页按钮点击");
    }

    @Override
    public void onTitleRightClick() {
        menuPopWindow.showAt(titleBar.getRightCtv());
        trackClick("右上角菜单点击");
    }

    private void trackClick(String event) {
        if (!TextUtils.isEmpty(trackingName)) {
            TrackUtil.trackSensorsEvent(trackingName, event);
        }
    }

    public void setTrackingName(String trackingName) {
        this.trackingName = trackingName;
        if (menuPopWindow != null) {
            menuPopWindow.setTrackPage(trackingName);
        }
    }

}
