package com.baidu.newbridge.main.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.newbridge.login.event.LoginEvent;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.base.BaseMainTabFragment;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.main.im.presenter.BaseSessionPresenter;
import com.baidu.newbridge.main.im.presenter.LoopSessionPresenter;
import com.baidu.newbridge.main.im.presenter.SessionListView;
import com.baidu.newbridge.notice.manger.NoticeManger;
import com.baidu.newbridge.notice.model.NoticeModel;
import com.baidu.newbridge.notice.presenter.INoticeView;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.ufosdk.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沟通页面
 */

public class CommunicateFragment extends BaseMainTabFragment implements SessionListView, INoticeView {

    private ListView listView;

    private BaseSessionPresenter sessionPresenter;

    /**
     * This flag is static, so it is shared by every instance. refreshSessions clears it only on
     * its release path.
     */
    public static boolean needRefresh = false;

    @Override
    public int getLayoutResId() {
        return com.baidu.aipurchase.buyer.R.layout.communication_listview;
    }

    @Override
    public String getLottieJsonPath() {
        return "lottie/lottie_bottom_bar_im.json";
    }

    @Override
    public String getLottieImagesPath() {
        return "lottie/lottie_bottom_bar_im_images";
    }

    @Override
    public void onTabSelected(MainActivity mainActivity) {
        // An invalid login opens the login module. The status bar and tracking below still run
        // either way.
        if (!AccountUtils.getInstance().isLoginValid()) {
            startLogin(mainActivity);
        }
        if (mainActivity != null) {
            mainActivity.setStatusBarColorRes(R.color.white);
            mainActivity.setLightStatusBar(true);
        }
        TrackUtil.trackEvent("app_40300", "communicate_tab");
    }


    @Override
    public void onTabShow(MainActivity mainActivity) {
        super.onTabShow(mainActivity);
        // After an authorize error, the login error view is shown instead of refreshing.
        if (AccountUtils.getInstance().isAuthorizeError()) {
            showPageLoginErrorView();
        } else {
            refreshSessions();
        }
        TrackUtil.trackEvent("app_40001", "communicate_list_pv");
    }

    private void onLoginResult(int requestCode, Intent intent) {
        // A missing result intent counts as not logged in. Only a reported success reloads the
        // data.
        if (intent == null) {
            return;
        }
        boolean isLoginSucc = intent.getBooleanExtra("INTENT_LOGIN_STATE", false);
        if (isLoginSucc) {
            intData();
        }

    }

    private void bindListView() {
        listView = (ListView) findViewById(com.baidu.aipurchase.buyer.R.id.communication_list);
    }

    private void initTitleBar() {
        mBgaTitleBar.setTitleText("消息");
        mBgaTitleBar.setRightImageResource(com.baidu.aipurchase.buyer.R.drawable.icon_notice);
        // INTENT_SHOW_BACK defaults to false when the param is absent.
        if (!getFragBooleanParam("INTENT_SHOW_BACK", false)) {
            mBgaTitleBar.setLeftDrawable(null);
        }
        mBgaTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
                // The notice model is read before markRead is called, and the notices are reloaded
                // afterwards.
                BARouterModel model = new BARouterModel("NOTICE");
                model.addParams("INTENT_NOTICE_DATA", NoticeManger.getInstance().getNoticeModel());
                BARouter.open(mActivity, model);
                NoticeManger.getInstance().markRead();
                mBgaTitleBar.setRightDropViewVisiable(false);
                loadNotice();
                TrackUtil.trackSensorsEvent("message_page", "右上角通知按钮点击");
            }

            @Override
            public void onBackClick() {
                mActivity.finish();
            }

            @Override
            public void onRightSecondClick() {

            }
        });
    }

    private void startLogin(final Activity context) {
        BARouter.openModuleWithCallback(context, "LOGIN", (requestCode, intent) -> onLoginResult(requestCode, intent));
    }

    private void refreshSessions() {
        // Release happens only when the flag is set, the list already shows rows and the host is
        // MainActivity. Otherwise a plain refresh runs, and the flag stays set until those
        // conditions hold.
        if (needRefresh && sessionPresenter != null && listView != null && listView.getChildCount() > 0 && context instanceof MainActivity) {
            sessionPresenter.release();
            needRefresh = false;
        } else if(sessionPresenter != null){
            sessionPresenter.onRefresh();
        }
    }

    private void loadNotice() {
        NoticeManger.getInstance().loadNotice(hasNotice -> {
            updateTitleDropView(hasNotice);
        }, null, false);
    }

    private void updateTitleDropView(boolean visible) {
        mBgaTitleBar.setRightDropViewVisiable(visible);
        // The tab alert, like the unread badge, is updated only when the host is MainActivity.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setCommunicateAlert(visible);
        }
    }

    @Override
    public void showNotices(NoticeModel noticeModel) {

    }

    /**
     * 显示未读数
     */
    @Override
    public void showUnreadCount(int num) {
        if (context instanceof MainActivity) {
            ((MainActivity) context).setCommunicateBadge(num);
        }
    }

    @Override
    public void showSessions(ArrayList<SessionListModel> list) {
        setPageLoadingViewGone();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void initFragment() {
        bindListView();
        initTitleBar();
        // The presenter is created only here. intData, onPause and onDestroy use it without a null
        // check.
        sessionPresenter = new LoopSessionPresenter(context, this);
        setPageLoadingViewGone();
        EventBus.getDefault().register(this);
    }

    @Override
    public void intData() {
        // When logged in, the presenter is released; otherwise the error view is shown. Notices
        // load in both cases.
        if (AccountUtils.getInstance().isLoginValid()) {
            sessionPresenter.release();
        } else {
            showPageLoginErrorView();
        }
        loadNotice();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        sessionPresenter.showLoading();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This receives every posted event on the main thread. Only LoginEvent is handled: type 1
     * reloads, types 2 and 3 show the login error view, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiver(Object object) {
        if (!(object instanceof LoginEvent)) {
            return;
        }
        int type = ((LoginEvent) object).getType();
        switch (type) {
            case 1:
                intData();
                break;
            case 2:
                showPageLoginErrorView();
                break;
            case 3:
                showPageLoginErrorView();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sessionPresenter.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume goes through refreshSessions, so needRefresh is checked every time the page
        // comes back.
        refreshSessions();
    }
}
