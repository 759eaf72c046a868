/*
 * Configures and starts Baidu push for the app, then routes clicked-notification payloads to
 * handlers. A Builder collects the settings, and apply() initializes BdPushUtils and hands the
 * builder to the singleton's applyBuilder. applyBuilder stores sound, channel name and icon
 * through BdPushUtils, keeps the launch class and handler table, and, when a listener and context
 * are present, calls startPush and registers foreground tracking. startPush enables vendor proxies
 * from manifest meta-data and starts the service in the main process only. dispatchMessage later
 * looks up the handler by message type in the shared static table, or else opens launchClass.
 */
package com.baidu.push.manager;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.BasePush;
import com.baidu.push.BdPushUtils;
import com.baidu.push.listener.BaiduPushListener;
import com.baidu.push.manager.life.AppLifeListenerImpl;
import com.baidu.push.manager.life.AppLifeManger;

import java.util.Objects;

import org.json.JSONObject;

/**
 * 百度推送 管理器
 *
 * <pre>
 * <p>使用方式
 *    <p>0、在项目中 集成百度推送 sdk 并配置好 应用包名 ，appid 等信息
 *    <p>1、Builder 注入 BasePush ，例如: new BdPushManager.Builder().{@link Builder#addPush(int, BasePush)}....<br>
 *    <p>2、通过 {@link Builder#setPushListener(BaiduPushListener)} 传入监听后 调用 {@link Builder#apply()}<br>
 *    <p>3、可以在注入的 {@link BasePush#onAction(Context, int, long, JSONObject)} 中 自己处理<br>
 *
 * </pre>
 */
public class BdPushManager {
    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built object
     * to other threads.
     */
    public static volatile BdPushManager instance;
    /**
     * Set by startPush and read through getPushListener by the receiver callbacks, which skip
     * listener work while it is null.
     */
    public BaiduPushListener pushListener;

    /**
     * Application context captured in startPush, so meta-data lookups and push calls do not hold
     * on to an activity.
     */
    public Context appContext;
    //默认启动
    public Class launchClass;

    /**
     * Static table from message type to handler, shared by every instance. applyBuilder replaces
     * it wholesale only when the builder's table is non-empty, and dispatchMessage reads it.
     */
    public static SparseArray<BasePush> pushes = new SparseArray<>();

    /**
     * Removes every notification this app has posted. A failure getting or using the service is
     * printed and swallowed, so callers never see an exception.
     */
    public void cancelNotifications(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy singleton: the unlocked check avoids locking once the instance exists, and the second
     * check inside the lock stops two racing threads from each creating one.
     */
    public static BdPushManager getInstance() {
        if (instance == null) {
            synchronized (BdPushManager.class) {
                if (instance == null) {
                    instance = new BdPushManager();
                }
            }
        }
        return instance;
    }


    public BaiduPushListener getPushListener() {
        return pushListener;
    }

    /**
     * 使用配置
     *
     * @param buildler {@link Builder#apply()}
     */
    public void applyBuilder(Context context, Builder buildler) {
        // Each setting is applied only when set: zero audio or icon and a null launch class or
        // channel name are skipped, so a zero or null never overwrites a value stored by an
        // earlier call. For example, audioType 0 leaves any previous "audio" preference in place,
        // which the receiver's playSound reads.
        Objects.requireNonNull(buildler, "please new builder before use");
        if (Builder.getAudioType(buildler) != 0) {
            BdPushUtils.putInt(context, "audio", Builder.getAudioType(buildler));
        }
        if (Builder.getLaunchClass(buildler) != null) {
            launchClass = Builder.getLaunchClass(buildler);
        }
        if (Builder.getChannelName(buildler) != null) {
            BdPushUtils.putString(context, "channel_name", Builder.getChannelName(buildler));
        }
        if (Builder.getIconResId(buildler) != 0) {
            BdPushUtils.putInt(context, "notification_icon", Builder.getIconResId(buildler));
        }
        // An empty table keeps the current handlers rather than clearing them.
        if (Builder.getPushes(buildler) != null && Builder.getPushes(buildler).size() != 0) {
            pushes = Builder.getPushes(buildler);
        }
        // Push start and lifecycle tracking need both a listener and a context. setApplication
        // sets context together with application, which AppLifeManger registers on. Each pass
        // through here registers a new lifecycle tracker.
        if (Builder.getPushListener(buildler) != null && Builder.getContext(buildler) != null) {
            BdPushManager.getInstance().startPush(Builder.getContext(buildler), Builder.getPushListener(buildler));
            AppLifeManger appLifeManger = new AppLifeManger(Builder.getApplication(buildler));
            appLifeManger.setListener(new AppLifeListenerImpl(Builder.getContext(buildler)));
        }
    }

    /**
     * The listener is always recorded, even for a null context. The SDK setup below runs only when
     * BdPushUtils.getProcessName matches the package name, so the app's secondary processes skip
     * it.
     */
    public final void startPush(Context context, BaiduPushListener pushListener) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
        this.pushListener = pushListener;
        if (context != null && context.getPackageName().equals(BdPushUtils.getProcessName(context))) {

            //VIVO配置项
            String appKey = BdPushUtils.getMetaDataString(appContext, "com.vivo.push.api_key");
            // A getMetaDataInt result of -1 is treated below as not configured.
            int appId = BdPushUtils.getMetaDataInt(appContext, "com.vivo.push.app_id");

            ////OPPO配置项
            String oppoKey = BdPushUtils.getMetaDataString(appContext, "oppo.app.key");
            String oppoSecret = BdPushUtils.getMetaDataString(appContext, "oppo.app.secret");

            ////Meizu配置项
            String mzKey = BdPushUtils.getMetaDataString(appContext, "mz.app.key");
            int mzId = BdPushUtils.getMetaDataInt(appContext, "mz.app.id");

            ////xiaomi配置项
            String mzKeySec = BdPushUtils.getMetaDataString(appContext, "xm.app.id");
            String mzIdSec = BdPushUtils.getMetaDataString(appContext, "xm.app.key");

            String apiKey = BdPushUtils.getMetaDataString(appContext, "api_key");


            // A value written with the prefix text, e.g. "xm_app_id123", becomes "123". replace
            // drops every occurrence of the text, not just the leading one.
            if (!TextUtils.isEmpty(mzKeySec) && mzKeySec.startsWith("xm_app_id")) {
                mzKeySec = mzKeySec.replace("xm_app_id", "");
            }
            if (!TextUtils.isEmpty(mzIdSec) && mzIdSec.startsWith("xm_app_key")) {
                mzIdSec = mzIdSec.replace("xm_app_key", "");
            }

            // Each vendor proxy is enabled only when all of its keys are present. The Huawei proxy
            // takes no keys here and is always enabled.
            if (appKey != null && appId != -1) {
                PushManager.enableVivoProxy(appContext, true);
            }
            if (oppoKey != null && oppoSecret != null) {
                PushManager.enableOppoProxy(appContext, true, oppoKey, oppoSecret);
            }
            if (mzId != -1 && mzKey != null) {
                PushManager.enableMeizuProxy(appContext, true, mzId + "", mzKey);
            }
            if (mzKeySec != null && mzIdSec != null) {
                PushManager.enableXiaomiProxy(appContext, true, mzKeySec, mzIdSec);
            }

            PushManager.enableHuaweiProxy(appContext, true);

            // Without an api_key meta-data entry the service is not started, though the proxies
            // and the no-disturb window are still set.
            if (apiKey != null) {
                PushManager.startWork(appContext, 0, apiKey);
            }

            PushManager.setNoDisturbMode(appContext, 6, 0, 23, 59);
        }
    }

    /**
     * msgType is matched against the types given to Builder.addPush. An unregistered type,
     * including -1 from an unparsable payload in the receiver, opens launchClass instead, and with
     * no launchClass nothing happens.
     */
    public void dispatchMessage(Context context, int msgType, long msgId, JSONObject extData) {
        BasePush basePush = pushes.get(msgType);
        if (basePush != null) {
            basePush.onAction(context, msgType, msgId, extData);
        } else {
            if (launchClass != null) {
                Intent intent = new Intent(context, launchClass);
                // The receiver's context is no activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Collects settings through chained setters, and apply() pushes them into the singleton.
     * Fields left at zero or null are skipped by applyBuilder.
     */
    public static class Builder {
        //用于生命周期监听
        public Application application;
        public Context context;

        public BaiduPushListener pushListener;

        public Class launchClass;

        public String channelName;

        public int iconResId;
        //声音
        public int audioType;
        /**
         * Handed to the manager by direct assignment in applyBuilder, so later addPush calls on
         * this builder change the manager's table too.
         */
        public SparseArray<BasePush> pushes = new SparseArray<>();

        /**
         * 用于监听推送状态
         */
        public Builder setPushListener(BaiduPushListener pushListener) {
            this.pushListener = pushListener;
            return this;
        }

        /**
         * 添加 回调 监听 消息
         */
        public Builder addPush(int type, BasePush push) {
            // A repeated type replaces the handler added earlier.
            this.pushes.put(type, push);
            return this;
        }

        /**
         * 所有 参数配置完毕 ,生效
         */
        public void apply() {
            // context is filled only by setApplication or direct assignment, so setApplication
            // must come before apply or this throws.
            Objects.requireNonNull(context, "context 不能为空");
            BdPushUtils.init(context);
            BdPushManager.getInstance().applyBuilder(context, this);
        }


        /**
         * 设置 生命周期监听 的 {@link Application}
         */
        public Builder setApplication(Application application) {
            // A null application is ignored, leaving both fields as they were.
            if (application != null) {
                this.application = application;
                this.context = application.getApplicationContext();
            }
            return this;
        }

        public Builder setAudioType(int audioType) {
            this.audioType = audioType;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setLaunchClass(Class launchClass) {
            this.launchClass = launchClass;
            return this;
        }

        public Builder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        /**
         * Static accessors used by applyBuilder to read the builder's fields.
         */
        public static int getIconResId(Builder builder) {
            return builder.iconResId;
        }

        public static int getAudioType(Builder builder) {
            return builder.audioType;
        }

        public static Class getLaunchClass(Builder builder) {
            return builder.launchClass;
        }

        public static String getChannelName(Builder builder) {
            return builder.channelName;
        }

        public static SparseArray getPushes(Builder builder) {
            return builder.pushes;
        }

        public static BaiduPushListener getPushListener(Builder builder) {
            return builder.pushListener;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static Application getApplication(Builder builder) {
            return builder.application;
        }

    }
}
