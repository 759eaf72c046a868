package com.baidu.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.push.BdPushUtils;
import com.baidu.push.listener.BaiduPushListener;
import com.baidu.push.manager.BdPushManager;
import com.baidu.push.param.BaiDuPushBindParam;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 百度推送 消息接受人
 *
 * <p>1、此类 继承 {@link PushMessageReceiver}
 * <p>2、 {@link #onNotificationClicked(Context, String, String, String)} 中 按自定义内容 交由 {@link BdPushManager#dispatchMessage(Context, int, long, JSONObject)} 分发
 * <p>{@link #onMessage(Context, String, String, int)} 接收透传消息
 */
public class BDPushMessageReceiver extends PushMessageReceiver {

    /**
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        // With no listener nothing happens, and bind info is not saved either.
        BaiduPushListener pushListener = BdPushManager.getInstance().getPushListener();
        if (pushListener != null) {
            BaiDuPushBindParam.Builder builder = null;
            // The listener gets a builder only when errorCode is 0, and null on failure.
            if (errorCode == 0) {
                // Must run before the builder is created, because the builder reads these values
                // back.
                BdPushUtils.saveBindInfo(context, appid, userId, channelId, requestId);
                builder = new BaiDuPushBindParam.Builder(context);
            }
            pushListener.onBind(context, errorCode, builder);
        }

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString, int msgType) {
        String messageString = "onMessage s  : " + message + "        s1 : " + customContentString;

        playSound(context);
        BaiduPushListener pushListener = BdPushManager.getInstance().getPushListener();
        if (pushListener != null) {
            pushListener.onMessage(context, message, customContentString, msgType);
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationClicked: " + customContentString;

        // With a listener, it is told first and the click is then dispatched by msgType. Without
        // one, the launcher activity is started and the custom content is ignored.
        BaiduPushListener pushListener = BdPushManager.getInstance().getPushListener();
        if (pushListener != null) {
            pushListener.onNotificationClicked(context, title, description, customContentString);
            //按消息类型分发点击事件
            handleCustomMessage(context, customContentString);
        } else {
            // 创建intent
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            // 通过启动activity的方式，将应用拉起；
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        }

    }

    private static AtomicInteger atomicInteger = new AtomicInteger();

    /**
     * Read through getSoundId by the SoundPool listener of playSound when a sound finishes loading.
     */
    public int soundId;
    /**
     * Kept until the sound has loaded and played.
     */
    public SoundPool soundPool;

    public static int getSoundId(BDPushMessageReceiver receiver) {
        return receiver.soundId;
    }

    /**
     * Plays the sound the builder set (setAudioType, a raw resource) once it has loaded; none set
     * plays nothing.
     */
    public final void playSound(Context context) {
        int audio = BdPushUtils.prefs(context).getInt("audio", 0);
        if (audio == 0) {
            return;
        }
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays the receiver's soundId, not the sampleId just loaded, at full volume
                // without looping.
                soundPool.play(BDPushMessageReceiver.getSoundId(BDPushMessageReceiver.this), 1f, 1f, 1, 0, 1f);
            }
        });
        soundId = soundPool.load(context, audio, 1);
    }

    /**
     * A null or non-JSON payload leaves msgType -1, msgId 0 and extData null, and is still
     * dispatched. {"msgType":3,"msgId":17} dispatches type 3, id 17, extData null.
     */
    public final void handleCustomMessage(Context context, String customContentString) {
        JSONObject jPayload = null;
        int msgType = -1;
        long msgId = 0;
        JSONObject extData = null;
        try {
            jPayload = new JSONObject(customContentString);
            msgType = jPayload.optInt("msgType", -1);
            msgId = jPayload.optLong("msgId");
            extData = jPayload.optJSONObject("extData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BdPushManager.getInstance().dispatchMessage(context, msgType, msgId, extData);
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param successTags 设置成功的tag
     * @param failTags    设置失败的tag
     * @param requestId   请求id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param successTags 成功删除的tag
     * @param failTags    删除失败的tag
     * @param requestId   请求id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      当前应用设置的所有tag。
     * @param requestId 请求id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
    }

    /**
     * 解绑的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param requestId 请求id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Forwards only when a listener exists. Stored bind info is not touched here.
        BaiduPushListener pushListener = BdPushManager.getInstance().getPushListener();
        if (pushListener != null) {
            pushListener.onUnbind(context, errorCode, requestId);
        }
    }

    /**
     * 通知到达的回调函数
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived: " + customContentString;
    }
}
