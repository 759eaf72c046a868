/*
 * On process start, sets the static context fields, registers the modules and scanners, and sets
 * up the push manager with the splash screen as its launch target and one handler per message
 * type. It then installs the app-lifecycle listener and starts the third-party SDKs only if
 * agreement was stored before.
 */
package com.baidu.newbridge.application;

import android.app.Application;
import android.content.Context;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.activity.SplashActivity;
import com.baidu.newbridge.baidupush.AppPushListener;
import com.baidu.newbridge.baidupush.CustomerPush;
import com.baidu.newbridge.baidupush.IMPush;
import com.baidu.newbridge.baidupush.MsgType;
import com.baidu.newbridge.module.ModuleManger;
import com.baidu.newbridge.scan.ScanManger;
import com.baidu.newbridge.utils.life.AppLifeListenerImpl;
import com.baidu.newbridge.utils.life.AppLifeManger;
import com.baidu.push.manager.BdPushManager;

/**
 * The app's Application: holds the static context the code reads and creates the app's parts.
 */
public class NewBridgeApplication extends Application {
    public static NewBridgeApplication appContext;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any later step that reads the static context finds it set.
        appContext = this;
        context = this;
        ModuleManger.registerModules();
        ScanManger.registerScanner();
        // IM messages go to IMPush and custom ones to CustomerPush, keyed by each MsgType id,
        // while AppPushListener handles binding.
        new BdPushManager.Builder().setApplication(this).setLaunchClass(SplashActivity.class)
                .setAudioType(R.raw.push_sound)
                .setPushListener(new AppPushListener(this))
                .addPush(MsgType.MSG_TYPE_IM.getId(), new IMPush())
                .addPush(MsgType.MSG_TYPE_CUSTOME.getId(), new CustomerPush())
                .apply();
        new AppLifeManger(this).setListener(new AppLifeListenerImpl());
        // The SDKs start only once the user has agreed (SplashActivity starts them on agreement).
        if (PreferencesUtil.getBoolean("PKEY_AGREEMENT", false)) {
            SdkUtils.initAllSdks(this);
        }
    }
}
