// Stand-in for the maker's closed risk-control SDK (sofire): the app hands it the privacy-policy
// consent and asks it for a device risk token that the order and cart requests send as "z".
package com.baidu.sofire.ac;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class FH {
    public static boolean agreed;

    public static void setAgreePolicy(Context context, boolean agree) {
        agreed = agree;
    }

    /**
     * A token for this device, user and scene; empty until the policy is agreed, as no device data
     * may be read before.
     */
    public static String gzfi(Context context, String uid, int scene) {
        if (!agreed) {
            return "";
        }
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((androidId + "|" + uid + "|" + scene).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
