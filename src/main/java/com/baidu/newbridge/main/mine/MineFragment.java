/*
 * Main-tab fragment for the personal area: a user header, enquiry and order summaries, and a list
 * of labelled menu rows whose ids are routed to module screens, web pages, the address manager or
 * logout. initFragment builds the views in a fixed order and registers with the event bus, and
 * onDestroy undoes that registration. onTabShow re-reads login state and refreshes the sub-views
 * each time the tab appears. Account-only actions go through loginThen, which opens the login
 * module and runs a callback only when the result intent reports success. A feedback-count event
 * toggles the help row's tip and the main screen's tab dot.
 */
package com.baidu.newbridge.main.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.label.LabelData;
import com.baidu.crm.customui.label.LabelItemView;
import com.baidu.crm.customui.label.LabelThinLineView;
import com.baidu.crm.customui.label.LabelView;
import com.baidu.crm.customui.label.LabelWideLineView;
import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.login.listener.LoginListener;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.base.BaseMainTabFragment;
import com.baidu.newbridge.main.im.view.CommunicationHeadImage;
import com.baidu.newbridge.main.mine.event.FeedBackCountEvent;
import com.baidu.newbridge.main.mine.view.EnquiryMangerView;
import com.baidu.newbridge.main.mine.view.LogoutItemView;
import com.baidu.newbridge.main.mine.view.OrderMangerView;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.trade.address.utils.BaiduMapLocation;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.utils.user.LogoutUtils;
import com.baidu.pass.ecommerce.callback.GetLocationCallback;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.callback.MapStatusAndLocateCallback;
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO;
import com.baidu.sapi2.ecommerce.enums.PassAddrColorLocation;
import com.baidu.sapi2.ecommerce.result.AddressManageResult;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class MineFragment extends BaseMainTabFragment {

    public LabelView labelView;
    public CommunicationHeadImage headImage;
    public TextView nameView;
    public EnquiryMangerView enquiryView;
    public OrderMangerView orderView;


    @Override
    public void initFragment() {
        // Paired with the unregister in onDestroy; without it, onEventReceiver would never receive
        // feedback-count events.
        EventBus.getDefault().register(this);
        setPageLoadingViewGone();
        setTitleBarGone();
        initEnquiryView();
        initLabelView();
        initHeadView();
        // Must come after initLabelView and initHeadView, because refreshUserInfo returns early
        // while headImage or labelView is still null.
        refreshUserInfo();
        initOrderView();
        refreshData();
    }

    public final void initOrderView() {
        orderView = (OrderMangerView) findViewById(R.id.order_manager);
        refreshOrderView();
    }

    public final void initEnquiryView() {
        enquiryView = (EnquiryMangerView) findViewById(R.id.enquiry);
        enquiryView.setViewP(findViewById(R.id.head));
        enquiryView.refresh();
    }

    public final void refreshOrderView() {
        // The null check covers calls that arrive before initOrderView has assigned the field.
        if (orderView != null) {
            // With a valid login, the order counts are requested; otherwise every badge is hidden,
            // so no counts from a former session remain.
            if (AccountUtils.getInstance().isLoginValid()) {
                orderView.requestCounts();
            } else {
                orderView.hideAllPoints();
            }
        }

    }

    public final void refreshData() {
    }

    /**
     * The numeric ids given to LabelData are the keys that onLabelItemClick switches on and that
     * setItemVisible and setItemTip address; 4 is the help row and 6 the logout row.
     */
    public final void initLabelView() {
        labelView = (LabelView) findViewById(R.id.label_view);
        LabelData goodsCollect = new LabelData(7, "我收藏的商品",
                R.drawable.icon_mine_save_goods);
        labelView.addItem(new LabelItemView(context, goodsCollect));
        labelView.addItem(new LabelThinLineView(context));

        LabelData sellerCollect = new LabelData(8, "我收藏的商家",
                R.drawable.icon_mine_save_seller);
        labelView.addItem(new LabelItemView(context, sellerCollect));
        labelView.addItem(new LabelThinLineView(context));

        LabelData addressLabelData = new LabelData(9, "我的收货地址",
                R.drawable.address_icon);
        labelView.addItem(new LabelItemView(context, addressLabelData));
        labelView.addItem(new LabelThinLineView(context));


        LabelData accountManagement = new LabelData(1, "账号管理",
                R.drawable.icon_mine_account);
        labelView.addItem(new LabelItemView(context, accountManagement));
        labelView.addItem(new LabelThinLineView(context));

        LabelData smsSetting = new LabelData(2, "短信提醒设置",
                R.drawable.icon_mine_sms);
        labelView.addItem(new LabelItemView(context, smsSetting));
        labelView.addItem(new LabelThinLineView(context));

        LabelData pushNotification = new LabelData(3, "消息通知管理",
                R.drawable.icon_mine_push);
        labelView.addItem(new LabelItemView(context, pushNotification));
        labelView.addItem(new LabelThinLineView(context));

        LabelData helpAndFeedback = new LabelData(4, "帮助与反馈",
                R.drawable.icon_mine_help);
        labelView.addItem(new LabelItemView(context, helpAndFeedback));
        labelView.addItem(new LabelThinLineView(context));

        // The About row carries the app version name as its secondary text.
        String version = "版本" + ApkUtils.getVersionName();
        LabelData about = new LabelData(5, "关于",
                version, R.drawable.icon_mine_about);
        labelView.addItem(new LabelItemView(context, about));
        labelView.addItem(new LabelWideLineView(context));

        // Logout row with id 6; refreshUserInfo hides it when there is no valid login.
        labelView.addItem(new LogoutItemView(context, 6));
        labelView.setOnLabelItemClick((lableId, v) -> onLabelItemClick(lableId, v));
    }

    private void onLabelItemClick(int id, View v) {
        // Ids 1 to 9 match the rows added in initLabelView; any other id falls to default and does
        // nothing.
        switch (id) {
            case 1:
                openAccountManage();
                break;
            case 2:
                openSmsSetting();
                break;
            case 3:
                openNotificationSetting();
                break;
            case 4:
                openHelpAndFeedback();
                break;
            case 5:
                openAbout();
                break;
            case 6:
                logout();
                break;
            case 7:
                openCollectedGoods();
                break;
            case 8:
                openCollectedSellers();
                break;
            case 9:
                onAddressClick();
                break;
            default:
                break;
        }
    }

    public final void onAddressClick() {
        // Tracked on every call. When the user is not logged in, this method runs again after a
        // successful login, so the event is sent a second time before the address page opens.
        TrackUtil.trackSensorsEvent("mine", "我的收货地址点击");
        if (AccountUtils.getInstance().isLoggedIn()) {
            openAddressManage();
        } else {
            loginThen(() -> onAddressClick());
        }
    }

    public final void initHeadView() {
        headImage = (CommunicationHeadImage) findViewById(R.id.user_icon);
        nameView = (TextView) findViewById(R.id.user_name);
        headImage.setDefaultAvatar(R.drawable.icon_not_login);
        headImage.hideHeadText();
        // Name and avatar act the same: they start login only when the session is not valid, then
        // redraw the header.
        nameView.setOnClickListener(this::onNameClick);
        headImage.setOnClickListener(this::onHeadClick);
    }

    private void onHeadClick(View v) {
        if (!AccountUtils.getInstance().isLoginValid()) {
            loginThen(() -> refreshUserInfo());
        }
    }

    private void onNameClick(View v) {
        if (!AccountUtils.getInstance().isLoginValid()) {
            loginThen(() -> refreshUserInfo());
        }
    }

    public final void refreshUserInfo() {
        // Guards calls made before the views exist, such as from onTabShow or a logout callback.
        if (headImage == null || labelView == null) {
            return;
        }
        if (AccountUtils.getInstance().isLoginValid()) {
            nameView.setText(AccountUtils.getInstance().getUsername());
            // The logout row is shown only while the login is valid.
            labelView.setItemVisible(6, true);
        } else {
            nameView.setText("登录/注册");
            headImage.showImageResource(R.drawable.icon_not_login);
            labelView.setItemVisible(6, false);
        }
        // The icon is fetched in both states. Only success is handled, and it replaces whatever
        // image was set above, including the not-logged-in default.
        AccountUtils.getInstance().fetchUserIcon(new NetworkRequestCallBack<String>() {
            @Override
            public void onSuccess(String iconUrl) {
                headImage.showImageUrl(iconUrl);
            }
        });
    }

    @Override
    public void intData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onTabSelected(MainActivity mainActivity) {
        super.onTabSelected(mainActivity);
        if (null != mainActivity) {
            // Status bar colour and icon style are set only when the activity is passed, then the
            // tab selection is tracked.
            mainActivity.setStatusBarColorRes(R.color.mine_top_bg);
            mainActivity.setLightStatusBar(false);
        }
        TrackUtil.trackEvent("app_40300", "mine_tab");
    }

    @Override
    public void onTabShow(MainActivity mainActivity) {
        super.onTabShow(mainActivity);
        // Runs on every tab show, so a login or logout made elsewhere is reflected here.
        refreshUserInfo();
        refreshSubViews();
        refreshOrderView();
        if (enquiryView != null) {
            enquiryView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiver(Object object) {
        if (object instanceof FeedBackCountEvent && context instanceof MainActivity) {
            FeedBackCountEvent eventObj = (FeedBackCountEvent) object;
            // The event content is read as an integer. A positive count, for example "3", sets the
            // help row tip to "-1" and turns the tab dot on; any other result sets "0" and turns
            // it off.
            int records = NumberUtils.toInt(eventObj.content);
            if (records > 0) {
                labelView.setItemTip(4, "-1");
                ((MainActivity) context).setMineDot(true);
            } else {
                labelView.setItemTip(4, "0");
                ((MainActivity) context).setMineDot(false);
            }
        }
    }

    public final void loginThen(LoginListener loginListener) {
        // The login module's result goes to onLoginResult, which decides whether the listener
        // runs.
        BARouter.openModuleWithCallback(context, "LOGIN",
                (resultCode, data) -> onLoginResult(loginListener, resultCode, data));
    }

    public static void onLoginResult(LoginListener listener, int resultCode, Intent data) {
        // Success is read only from the INTENT_LOGIN_STATE extra and the result code is ignored. A
        // null intent, a false extra or a null listener means nothing runs.
        if (data != null && data.getBooleanExtra("INTENT_LOGIN_STATE", false)) {
            if (listener != null) {
                listener.onLogin();
            }
        }
    }

    public void openCollectedGoods() {
        BARouter.openModule(context, "SAVEW_GOODS");
        TrackUtil.trackSensorsEvent("mine", "我收藏的商品点击");
    }

    public void openCollectedSellers() {
        BARouter.openModule(context, "SAVEW_SELLER");
        TrackUtil.trackSensorsEvent("mine", "我收藏的商家点击");
    }

    public void openAbout() {
        BARouter.openModule(mActivity, "ABOUT");
        TrackUtil.trackEvent("app_40310", "mine_about_click");
        TrackUtil.trackSensorsEvent("mine", "关于点击");
    }


    public final void openHelpAndFeedback() {
        String url = "https://ufosdk.baidu.com/ufosdk/helpCenter/HELP_CENTER_ID?pkgname=com.baidu.aipurchase.buyer&appvn="
                + MobileUtil.getVersionName()
                + "&appid=APP_ID";
        // Without a valid login, the help page opens only if the login route returns result code
        // -1.
        if (!AccountUtils.getInstance().isLoginValid()) {
            ModuleHandler.startLoginRoute(mActivity, null, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    // -1: login succeeded
                    if (resultCode == -1) {
                        refreshData();
                        ClickUtils.openH5WithTitle(mActivity, url, "帮助与反馈");
                    }
                }
            });
        } else {
            ClickUtils.openH5WithTitle(mActivity, url, "帮助与反馈");
        }
        // Both events are tracked as soon as the row is tapped, whether or not the login or page
        // actually opens.
        TrackUtil.trackEvent("app_40310", "help_and_feedback");
        TrackUtil.trackSensorsEvent("mine", "帮助与反馈点击");
    }

    public final void openNotificationSetting() {
        BARouter.openModule(context, "PUSH_SET");
        TrackUtil.trackEvent("app_40310", "notification_click");
        TrackUtil.trackSensorsEvent("mine", "消息通知设置点击");
    }

    public final void openSmsSetting() {
        // Checks isLoggedIn. When it is false, the web page opens only after loginThen reports a
        // successful login.
        if (!AccountUtils.getInstance().isLoggedIn()) {
            loginThen(() -> openSmsSettingWeb());
        } else {
            openSmsSettingWeb();
        }
        TrackUtil.trackEvent("app_40310", "sms_setting_click");
        TrackUtil.trackSensorsEvent("mine", "短信提醒设置点击");
    }

    public final void openAccountManage() {
        BARouter.openModule(context, "ACCOUNT_MANGER");
        TrackUtil.trackEvent("app_40310", "account_manager_click");
        TrackUtil.trackSensorsEvent("mine", "账号管理点击");
    }


    public void logout() {
        // The dialog is only shown here; the events below record the tap, not the confirmation.
        showLogoutDialog(context);
        TrackUtil.trackEvent("app_40310", "mine_logout_click");
        TrackUtil.trackSensorsEvent("mine", "退出登陆点击");
    }

    public final void showLogoutDialog(Context context) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle("退出登录");
        builder.setMessage("您确定退出吗？");
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButton("确定", (dialog, which) -> onLogoutConfirm(context, dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> onLogoutCancel(dialog, which));
        // Not cancelable, so only the two buttons can close the dialog.
        builder.setCancelable(false);
        // A failure while creating or showing the dialog is caught and only logged.
        try {
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onLogoutCancel(DialogInterface dialog, int which) {
    }

    private void onLogoutConfirm(Context context, DialogInterface dialog, int which) {
        // The context must be a BaseFragActivity, otherwise this cast throws. Completion is handed
        // to onLogoutFinished.
        LogoutUtils.logoutAndUnbind((BaseFragActivity) context, success -> onLogoutFinished(success));
    }

    /**
     * Runs whatever the success flag is. It redraws the header for the logged-out state, shows the
     * toast, refreshes enquiries and hides the order badges.
     */
    private void onLogoutFinished(boolean success) {
        refreshUserInfo();
        ToastUtil.showToast("已退出登录");
        if (enquiryView != null) {
            enquiryView.refresh();
        }
        if (null != orderView) {
            orderView.hideAllPoints();
        }

    }


    public final void openSmsSettingWeb() {
        // The page is loaded from the gateway host, and the query parameter is sent with value 1.
        String url = BridgeGatewayApi.getB2bHost() + "/m/message/setting?noheader=1";
        WebViewActivity.open(context, url, "短信提醒设置");
    }

    @Override
    public String getLottieImagesPath() {
        return "lottie/lottie_bottom_bar_mine_images";
    }

    @Override
    public String getLottieJsonPath() {
        return "lottie/lottie_bottom_bar_mine.json";
    }

    public void refreshSubViews() {

    }


    public final void openAddressManage() {
        // Configures the address-manager page with a loading effect, a colour map for item icons
        // and the add button (the same red in dark mode), and a location callback.
        AddressManageDTO addressManageDTO = new AddressManageDTO();
        // 设置页面loading
        addressManageDTO.sweepLightLoading = true;
        addressManageDTO.tplse = "tplse";
        addressManageDTO.tplt = "tplt";
        addressManageDTO.addrListColorMap = new HashMap<>();
        addressManageDTO.addrListColorMap.put(PassAddrColorLocation.ADDRESS_ITEM_IC_TEXT_COLOR,
                "#FFEF1F1F");
        addressManageDTO.addrListColorMap.put(PassAddrColorLocation.ADDRESS_ITEM_IC_BG_COLOR,
                "#22EF1F1F");
        addressManageDTO.addrListColorMap.put(PassAddrColorLocation.ADD_ADDRESS_BTN_BG,
                "#FFEF1F1F");
        addressManageDTO.addrListColorMap.put(PassAddrColorLocation.ADD_ADDRESS_BTN_BG_DARKMODE,
                "#FFEF1F1F");
        // Location requests from the address page are served by requestUserLocation, and the map
        // is reported as initialised without any check.
        addressManageDTO.mapStatusAndLocateCallback = new MapStatusAndLocateCallback() {
            @Override
            public void requestLocation(GetLocationCallback callback) {
                requestUserLocation(callback);
            }

            @Override
            public boolean isMapInitSuccess() {
                return true;
            }
        };
        // The result passed to onFinish is not used.
        PassportSDK.getInstance().loadAddressManage(getActivity(), addressManageDTO,
                new AddressManageCallback() {
                    @Override
                    public void onFinish(AddressManageResult result) {
                    }
                });
    }

    public final void requestUserLocation(GetLocationCallback callback) {
        // A new locator is created for each request. Its listener forwards the result to
        // onLocationResult together with the callback it must answer.
        BaiduMapLocation baiduMapLocation = new BaiduMapLocation();
        baiduMapLocation.setLocationListener(bdLocation -> onLocationResult(callback, bdLocation));
        baiduMapLocation.startLocation(mActivity);
    }

    public static void onLocationResult(GetLocationCallback callback, BDLocation location) {
        // A null location leaves the callback unanswered. Otherwise latitude and then longitude
        // are passed to its a method.
        if (location != null) {
            callback.a(location.getLatitude(), location.getLongitude());
        }
    }

}
