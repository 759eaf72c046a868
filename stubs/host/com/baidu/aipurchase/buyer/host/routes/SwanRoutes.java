// Gateway paths of the mini-program shell's start (SwanActivity): the agreement versions the
// privacy re-consent dialog compares with, and the maker's update service (the release record the
// clientupdate stand-in compares the installed version with, and the package it downloads).
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SwanRoutes {
    /**
     * The privacy policy (accord "2") in force; publishing a new one raises it.
     */
    public static String agreementVersion;
    /**
     * The newest release: versionCode, versionName and, when given, changelog and force ("1").
     */
    public static JsonObject update;

    public static void install(GatewayStandIn g) {
        agreementVersion = g.store.get("agreementVersion").getAsString();
        update = g.store.getAsJsonObject("update").deepCopy();
        g.on("/accord/getAccordVersion", call -> {
            // Only the privacy policy is versioned; an accordId asks for that accord alone.
            List<Map<String, String>> accords = new ArrayList<>();
            String accordId = call.param("accordId");
            if (accordId == null || accordId.isEmpty() || "2".equals(accordId)) {
                Map<String, String> privacy = new LinkedHashMap<>();
                privacy.put("accordId", "2");
                privacy.put("version", agreementVersion);
                accords.add(privacy);
            }
            return accords;
        });
        g.on("/clientupdate/release", call -> {
            JsonObject release = update.deepCopy();
            release.addProperty("downurl", "/clientupdate/package?vercode=" + release.get("versionCode").getAsInt());
            return release;
        });
        // The package's bytes are the envelope: the stand-in's installer only needs a file.
        g.on("/clientupdate/package", call -> "release " + update.get("versionName").getAsString());
    }
}
