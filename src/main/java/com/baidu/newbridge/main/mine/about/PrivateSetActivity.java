/*
 * Shows a privacy screen with one switch for the "SWITCH_TUIJIAN" preference. The switch starts
 * from the stored value, and each change is saved and then broadcast as a TuijianOpenEvent.
 */
package com.baidu.newbridge.main.mine.about;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class PrivateSetActivity extends LoadingBaseActivity {
    public SwitchButton switchButton;

    @Override
    public void initContentView() {
        setTitleText("隐私设置");
        initSwitch();
    }

    @Override
    public void onErrorRetry() {

    }

    public final void initSwitch() {
        switchButton = findViewById(R.id.switchBtn);
        // With no stored value the switch starts on, because the default is true.
        switchButton.setChecked(PreferencesUtil.getBoolean("SWITCH_TUIJIAN", true));
        switchButton.setOnCheckedChangeListener(PrivateSetActivity::onTuijianSwitchChanged);
    }

    /**
     * The preference is written before the event is posted, so a subscriber that reads the
     * preference while handling the event sees the new value.
     */
    public static void onTuijianSwitchChanged(SwitchButton view, boolean isChecked) {
        PreferencesUtil.putBoolean("SWITCH_TUIJIAN", isChecked);
        TuijianOpenEvent event = new TuijianOpenEvent();
        event.enabled = isChecked;
        EventBus.getDefault().post(event);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_private_set;
    }

}
