/*
 * Exercises the app's push handling by sending broadcasts with the push service's actions to the
 * app's own package and idling the main looper so the receivers run at once. The custom_content
 * JSON of a tapped message decides where the user goes. In the cases shown, msgType 24 passes
 * through CustomerPushActivity, 23 opens a chat or the service list, and type 30 or content that
 * is not JSON opens SplashActivity. Started screens are read from the application shadow, and
 * their router parameters are decoded from the key-value model they carry. Device binding is
 * checked in WebRoutes.devices, which is keyed by channel id.
 */
package com.baidu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.routes.WebRoutes;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.activity.SplashActivity;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.application.swan.utils.SwanPageUtils;
import com.baidu.newbridge.baidupush.activity.CustomerPushActivity;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.main.im.activity.ChatActivity;
import com.baidu.newbridge.main.im.activity.ServiceListActivity;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.utils.user.LogoutUtils;
import com.baidu.push.receiver.BDPushMessageReceiver;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Map;

/** The push service's deliveries, as broadcasts to the app's receiver, against the gateway stand-in. */
public class PushTest extends GatewayTestBase {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Setting the package keeps the broadcast to this app's receivers, and idling afterwards
     * delivers it before the caller looks for started screens.
     */
    public static void deliver(String action, String customContent) {
        Intent intent = new Intent(action);
        intent.setPackage(app().getPackageName());
        intent.putExtra("title", "新消息");
        intent.putExtra("custom_content", customContent);
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The router parameters a started screen reads. */
    public static Map<String, Object> params(Intent intent) {
        // INTENT_MODULE_PARAM holds a BAParserModel whose keyValues BAParser turns back into a map
        // of parameter names to values.
        return new BAParser().fromKeyValues(((BAParserModel) intent.getSerializableExtra("INTENT_MODULE_PARAM")).keyValues);
    }

    public static Intent nextStarted() {
        // Pops the next intent started through the application context.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void bindingSavesTheDeviceForTheSignedInUserAndLogoutRemovesIt() {
        // The app bound at its start; the device waits for a user, and the login registers it.
        shadowOf(Looper.getMainLooper()).idle();
        String channel = BdPushUtils.getChannelId(app());
        assertNotNull(channel);
        // Removing the channel first means that the record awaited below can only come from this
        // login.
        WebRoutes.devices.remove(channel);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("push-buyer");
        ((EditText) login.findViewById(R.id.login_password)).setText("pw");
        login.findViewById(R.id.login_button).performClick();
        // Registration completes asynchronously, so the test waits for the channel to appear
        // before reading its session and osType.
        await(() -> WebRoutes.devices.containsKey(channel));
        assertEquals(SapiAccountManager.sessionOf("push-buyer"), WebRoutes.devices.get(channel).get("session").getAsString());
        assertEquals("ANDROID", WebRoutes.devices.get(channel).get("osType").getAsString());

        LogoutUtils.logoutAndUnbind(login, null);
        // Logout unbinds the device, and its record disappears, again asynchronously.
        await(() -> !WebRoutes.devices.containsKey(channel));
    }

    @Test
    public void aTappedOrderMessageOpensTheOrderPage() {
        // jumpType 2 carries a mini-program path; the tap only lands on CustomerPushActivity,
        // which has to be run itself before it starts SwanActivity.
        deliver(PushMessageReceiver.ACTION_CLICK, "{\"msgType\":24,\"msgId\":7,\"extData\":"
                + "{\"jumpType\":2,\"jumpResource\":\"pages/order/detail/index?orderId=O100\"}}");
        Intent landing = nextStarted();
        assertEquals(CustomerPushActivity.class.getName(), landing.getComponent().getClassName());
        CustomerPushActivity activity = Robolectric.buildActivity(CustomerPushActivity.class, landing).setup().get();
        Intent swan = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwanActivity.class.getName(), swan.getComponent().getClassName());
        // The jumpResource path is appended to SWAN_HOME after a slash with its query string
        // intact, and INTENT_PUSH is set to true.
        assertEquals(SwanPageUtils.SWAN_HOME + "/pages/order/detail/index?orderId=O100", params(swan).get("INTENT_SWAN_URL"));
        assertEquals(true, params(swan).get("INTENT_PUSH"));
    }

    @Test
    public void aCustomMessageForANativePageSaysItIsUnsupportedAndUnknownTypesOpenTheApp() {
        // jumpType 1 names a native module; for order, CustomerPushActivity starts a screen whose
        // INTENT_TOAST carries the unsupported-feature text.
        deliver(PushMessageReceiver.ACTION_CLICK, "{\"msgType\":24,\"extData\":{\"jumpType\":1,\"jumpModuleName\":\"order\"}}");
        CustomerPushActivity activity = Robolectric.buildActivity(CustomerPushActivity.class, nextStarted()).setup().get();
        assertEquals("当前版本不支持此功能，建议您升级到新版本使用", params(shadowOf(activity).getNextStartedActivity()).get("INTENT_TOAST"));

        // Message type 30 and content that is not JSON both fall back to SplashActivity instead of
        // failing.
        deliver(PushMessageReceiver.ACTION_CLICK, "{\"msgType\":30}");
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        deliver(PushMessageReceiver.ACTION_CLICK, "not json");
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTappedChatMessageOpensItsSessionFromTheUsersSide() {
        signIn("push-buyer");
        // The session is built from the signed-in user's side: the message's toId becomes the
        // session's fromId, its fromId becomes the toId, and fromName becomes the display name.
        deliver(PushMessageReceiver.ACTION_CLICK, "{\"msgType\":23,\"extData\":{\"sessionId\":\"s1\",\"chatType\":1,"
                + "\"fromId\":\"seller\",\"fromName\":\"五金店\",\"toId\":\"me\"}}");
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        SessionListModel session = (SessionListModel) params(chat).get("INTENT_SESSION_DATA");
        assertEquals("s1", session.getSessionId());
        assertEquals("me", session.getFromId());
        assertEquals("seller", session.getToId());
        assertEquals("五金店", session.getDisplayName());
        // chatType 2 opens ServiceListActivity instead of a single chat.
        deliver(PushMessageReceiver.ACTION_CLICK, "{\"msgType\":23,\"extData\":{\"sessionId\":\"s2\",\"chatType\":2}}");
        assertEquals(ServiceListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPassThroughMessagePlaysTheSoundOnceLoaded() {
        Intent message = new Intent(PushMessageReceiver.ACTION_MESSAGE);
        message.putExtra("message", "hello");
        BDPushMessageReceiver receiver = new BDPushMessageReceiver();
        // The receiver is called directly rather than through a broadcast, so its soundPool field
        // can be reached afterwards.
        receiver.onReceive(app(), message);
        ShadowSoundPool pool = Shadow.extract(receiver.soundPool);
        assertFalse(pool.wasResourcePlayed(R.raw.push_sound));
        // The sound plays only after the pool reports the resource as loaded, which
        // notifyResourceLoaded brings about here.
        pool.notifyResourceLoaded(R.raw.push_sound, true);
        assertTrue(pool.wasResourcePlayed(R.raw.push_sound));
    }

    @Test
    public void setupSetsQuietHoursAndClearsNotificationsWhenTheAppComesToTheFront() {
        // The quiet hours are already stored from app start, under no_disturb in the push_service
        // preferences.
        assertEquals("6:0-23:59", app().getSharedPreferences("push_service", Context.MODE_PRIVATE).getString("no_disturb", null));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, new Notification());
        // Creating and starting SplashActivity clears the notifications already shown, leaving the
        // manager's shadow empty.
        Robolectric.buildActivity(SplashActivity.class).create().start();
        assertEquals(0, shadowOf(manager).size());
    }
}
