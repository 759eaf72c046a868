/*
 * Message settings screen with two label rows that open the system notification and sound
 * settings, and a tip line of voice help loaded from the server. onErrorRetry first shows the
 * cached PushSetModel, then requests a fresh one, caches it if it is non-null, and shows it again.
 * The tip then opens the help page with device details appended to its link and logs the tap.
 */
package com.baidu.newbridge.main.mine.push;

import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.label.LabelData;
import com.baidu.crm.customui.label.LabelItemView;
import com.baidu.crm.customui.label.LabelThinLineView;
import com.baidu.crm.customui.label.LabelView;
import com.baidu.crm.customui.label.LabelWideLineView;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.main.im.model.OpenPathModel;
import com.baidu.newbridge.main.mine.model.PushSetModel;
import com.baidu.newbridge.main.mine.request.MineRequest;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息设置页面
 */
public class PushSetActivity extends LoadingBaseActivity {

    public LabelView labelView;
    public MineRequest mineRequest;
    public TextView tipView;

    @Override
    public void initContentView() {
        // The page loader is hidden at once, because the labels are built locally and do not wait
        // for the request.
        setPageLoadingViewGone();
        setTitleText("消息通知管理");
        initLabels();
        // showVoiceHelp writes to tipView, so it must be assigned before any model is shown.
        tipView = (TextView) findViewById(R.id.tip);
    }

    @Override
    public void onErrorRetry() {
        // Cached data shows immediately. If nothing is cached, the null model is ignored and the
        // tip stays as laid out until the request returns.
        showVoiceHelp((PushSetModel) DataManger.getInstance().getData(PushSetModel.class));
        mineRequest.getVoiceDocuUrl(new NetworkRequestCallBack<PushSetModel>() {
            @Override
            public void onSuccess(PushSetModel result) {
                if (result != null) {
                    DataManger.getInstance().saveData(result);
                }
                // A null result is not cached and changes nothing on screen, since showVoiceHelp
                // returns early on null.
                refreshVoiceHelp(PushSetActivity.this, result);
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_push_set;
    }

    /**
     * 注册点击事件，以及添加标签item
     */
    public final void initLabels() {
        mineRequest = new MineRequest(this);
        labelView = findViewById(R.id.label_view);
        // Label ids 1 and 2 must match the cases in onLabelItemClick. If an id changes here, its
        // row stops responding unless the switch changes too.
        LabelData labelData = new LabelData(1, "消息通知设置", 0);
        labelView.addLabel(new LabelItemView(context, labelData));
        labelView.addLabel(new LabelThinLineView(context));
        LabelData labelSmsData = new LabelData(2, "通知音量设置", 0);
        labelView.addLabel(new LabelItemView(context, labelSmsData));
        labelView.addLabel(new LabelWideLineView(context));
        labelView.setOnLabelItemClick(this::onLabelItemClick);
    }

    /**
     * 监听子项的点击事件
     * 跳转到系统设置页面
     *
     * @param id   点击的标签id
     * @param view 点击的view
     */
    private void onLabelItemClick(int id, View view) {
        // Ids other than 1 and 2 fall to the empty default and do nothing.
        switch (id) {
            case 1:
                TrackUtil.trackEvent("app_40400", "notification_click");
                NotificationUtils.openNotificationSetting(this);
                break;
            case 2:
                TrackUtil.trackEvent("app_40400", "voice_click");
                NotificationUtils.openVoiceSetting(this);
                break;
            default:
        }
    }

    public final void showVoiceHelp(PushSetModel data) {
        if (data == null) {
            return;
        }
        tipView.setText(data.getVoiceHelpDoucument());
        final String voiceHelpUrl = data.getVoiceHelpUrl();
        // No "?" or "&" is placed before "os=", so the server link must already end with one. For
        // example "…/help?" becomes "…/help?os=<maker>&sdk=30&osVersion=11&app=buyer".
        final String url = StringUtil.concat(voiceHelpUrl, "os=", MobileUtil.getManufacturer(), "&sdk=",
                String.valueOf(MobileUtil.getSdkVersion()), "&osVersion=", MobileUtil.getOsVersion(), "&app=", "buyer");
        // Each call replaces the previous listener, so a later model's link and title take over
        // from the cached one.
        tipView.setOnClickListener(v -> {
            OpenPathModel openPathModel = new OpenPathModel();
            openPathModel.setType("h5");
            openPathModel.setPath(url);
            ClickUtils.openPathWithTitle(context, openPathModel, data.getVoiceHelpUrlTitle());
            Map<Object, Object> map = new HashMap<>();
            map.put("url", url);
            TrackUtil.trackEventWithMap("app_40400", "help_click", map);
        });
    }

    /**
     * Static relay used by the request callback to render the result on the given activity.
     */
    public static void refreshVoiceHelp(PushSetActivity activity, PushSetModel result) {
        activity.showVoiceHelp(result);
    }
}
