// Device-runner command "push <json>": what the push service delivers to the app's receiver.
// {"title", "description", "customContent": {"msgType", "msgId", "extData"}} is a notification: it
// arrives, then the user taps it. {"message", "customContent", "msgType"} is a pass-through message.
package com.baidu.aipurchase.buyer.host.commands;

import android.content.Context;
import android.content.Intent;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

public class PushCommand implements DeviceCommand {

    @Override
    public void run(DeviceSession session, String args) {
        JsonObject push = JsonParser.parseString(args).getAsJsonObject();
        if (push.has("message")) {
            Intent message = intent(PushMessageReceiver.ACTION_MESSAGE, push);
            message.putExtra("message", text(push.get("message")));
            message.putExtra("msg_type", push.has("msgType") ? push.get("msgType").getAsInt() : 0);
            send(message);
            System.out.println("push: message delivered");
            return;
        }
        Intent arrived = intent(PushMessageReceiver.ACTION_RECEIVE, push);
        arrived.putExtra("method", "arrived");
        send(arrived);
        send(intent(PushMessageReceiver.ACTION_CLICK, push));
        System.out.println("push: notification \"" + text(push.get("title")) + "\" tapped");
    }

    public static Intent intent(String action, JsonObject push) {
        Intent intent = new Intent(action);
        intent.putExtra("title", text(push.get("title")));
        intent.putExtra("description", text(push.get("description")));
        intent.putExtra("custom_content", text(push.get("customContent")));
        return intent;
    }

    /** A JSON string's text; objects travel as their JSON text, as the service sends them. */
    public static String text(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static void send(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
    }
}
