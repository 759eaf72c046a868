/*
 * Reports device and app facts: build fields, the version name, a device id and the Wi-Fi hardware
 * address. The device id prefers the system ANDROID_ID. If that is absent, it falls back to a
 * random id that is generated once and kept in preferences under KEY_DEVICE_IMEI, so the fallback
 * stays the same across calls and launches while the app's data is kept.
 */
package com.baidu.crm.utils.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.app.SystemManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class MobileUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getVersionName() {
        return ApkUtils.getVersionName();
    }

    /**
     * The system's ANDROID_ID, or the app's own id from getOrCreateImei when the system has none.
     */
    public static String getDeviceId() {
        Context context = SystemManager.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty treats both a null and an empty ANDROID_ID as missing.
        return TextUtils.isEmpty(id) ? getOrCreateImei() : id;
    }

    /**
     * The IMEI can't be read by apps, so a random id is made once and kept in preferences.
     */
    public static String getOrCreateImei() {
        String id = PreferencesUtil.getString("KEY_DEVICE_IMEI", "");
        // A new id is made only when nothing is stored yet, so every later call returns the saved
        // one.
        if (TextUtils.isEmpty(id)) {
            // A random UUID with its hyphens removed is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtil.putString("KEY_DEVICE_IMEI", id);
        }
        return id;
    }

    /**
     * The hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when it can't be read.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 counts. Others, and one with no hardware address,
                // are skipped; if none matches, the loop ends and "" is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // %02x prints a byte as two lowercase hex digits, treating negative bytes as
                    // unsigned, so -1 gives "ff".
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any exception, for example while listing interfaces, is logged, and the method falls
            // through to return "".
            e.printStackTrace();
        }
        return "";
    }
}
