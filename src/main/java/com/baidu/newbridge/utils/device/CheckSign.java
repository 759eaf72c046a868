package com.baidu.newbridge.utils.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks that the installed package is signed with the release certificate, so that a repackaged
 * app does not start.
 */
public class CheckSign {

    /**
     * SHA-256 of the release signing certificate, upper-case hex without separators.
     */
    public static final String RELEASE_SIGN_SHA256 = "YOUR_RELEASE_SIGN_SHA256";

    public boolean check(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return false;
            }
            // Every certificate the package carries must be the release one.
            for (Signature signature : info.signatures) {
                if (!RELEASE_SIGN_SHA256.equals(sha256(signature.toByteArray()))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String sha256(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
