// Stand-in for the engine's MD5 helper of the secure transport (bdtls).
package com.baidu.swan.bdtls.open.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BdtlsMD5Utils {

    /** The MD5 of data as hex, in upper or lower case. */
    public static String toMd5(byte[] data, boolean upperCase) {
        return toMd5Hex(data, "", upperCase);
    }

    /** The MD5 of data as hex, the bytes joined by separator. */
    public static String toMd5Hex(byte[] data, String separator, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(separator);
                }
                hex.append(String.format(upperCase ? "%02X" : "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
