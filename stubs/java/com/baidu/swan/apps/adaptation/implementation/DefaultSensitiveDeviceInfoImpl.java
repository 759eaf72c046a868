// Stand-in for the maker's closed mini-program engine: the engine's default sensitive device info
// for hosts that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;
import android.provider.Settings;

import com.baidu.swan.apps.adaptation.interfaces.ISensitiveDeviceInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DefaultSensitiveDeviceInfoImpl implements ISensitiveDeviceInfo {

    /** The MD5 of the device's Android id, upper-case hex. */
    @Override
    public String m(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
