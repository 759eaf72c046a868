// Gateway paths of the push jobs: the devices the push service bound, registered for the signed-in
// user (saveAppDevice) and removed again (removeAppDevice), which a sender would push to.
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.GatewayError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebRoutes {
    /** Registered devices by the push channel id: the device's fields plus "session" (its user). */
    public static final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    public static void install(GatewayStandIn g) {
        g.on("/crm/web/b2b/bizcrm/passport/device/saveAppDevice", call -> {
            String session = GatewayStandIn.user(call);
            JsonObject device = device(call);
            // a device belongs to one user: the latest to sign in on it
            device.addProperty("session", session);
            devices.put(device.get("channelId").getAsString(), device);
            return null;
        });
        // The device's ids say which one it is; its user may have signed out already.
        g.on("/crm/web/b2b/bizcrm/passport/device/removeAppDevice", call -> {
            devices.remove(device(call).get("channelId").getAsString());
            return null;
        });
    }

    /** The "param" object the app sends; it must name the device's push channel. */
    public static JsonObject device(GatewayStandIn.Call call) throws GatewayError {
        String param = call.param("param");
        JsonObject device = param == null ? null : JsonParser.parseString(param).getAsJsonObject();
        if (device == null || !device.has("channelId") || !device.has("userId")) {
            throw new GatewayError(1, "设备信息不全");
        }
        return device;
    }
}
