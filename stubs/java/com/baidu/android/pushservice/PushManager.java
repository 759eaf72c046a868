// Stand-in for the maker's closed push SDK: binds this device to the push service and tells the
// app's PushMessageReceiver by broadcast; vendor channels (Huawei, Xiaomi, ...) are absent here.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.UUID;

public class PushManager {

    /**
     * Binds the app to the push service. The user and channel ids are stable for this device and
     * api key; the result reaches the receiver's onBind by broadcast. An empty api key fails the bind.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "bind");
        if (apiKey == null || apiKey.isEmpty()) {
            intent.putExtra("error_code", 10001);
        } else {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = device + "/" + context.getPackageName() + "/" + apiKey;
            intent.putExtra("error_code", 0);
            intent.putExtra("app_id", apiKey);
            intent.putExtra("user_id", Long.toString(UUID.nameUUIDFromBytes(seed.getBytes()).getMostSignificantBits() & Long.MAX_VALUE));
            intent.putExtra("channel_id", Long.toString(UUID.nameUUIDFromBytes((seed + "/channel").getBytes()).getLeastSignificantBits() & Long.MAX_VALUE));
        }
        intent.putExtra("request_id", UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    /**
     * Quiet hours during which notifications arrive without sound or vibration.
     */
    public static void setNoDisturbMode(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        context.getSharedPreferences("push_service", Context.MODE_PRIVATE).edit()
                .putString("no_disturb", startHour + ":" + startMinute + "-" + endHour + ":" + endMinute)
                .apply();
    }

    // The vendor push channels need the vendors' services, which this device lacks: enabling
    // them changes nothing.
    public static void enableHuaweiProxy(Context context, boolean enable) {
    }

    public static void enableVivoProxy(Context context, boolean enable) {
    }

    public static void enableOppoProxy(Context context, boolean enable, String appKey, String appSecret) {
    }

    public static void enableMeizuProxy(Context context, boolean enable, String appId, String appKey) {
    }

    public static void enableXiaomiProxy(Context context, boolean enable, String appId, String appKey) {
    }
}
