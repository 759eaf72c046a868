/*
 * Builds two string constants by Base64-decoding literals once at class load; the other decode
 * results are discarded.
 */
package com.baidu.swan.cookieadapter.utils;

import android.util.Base64;

public final class HeytapUtil {

  public static final String MANAGER_CLASS_NAME;
  public static final String PACKAGE_NAME;

  static {
    decodeBase64("");
    decodeBase64("");
    decodeBase64("");
    MANAGER_CLASS_NAME = decodeBase64("");
    PACKAGE_NAME = decodeBase64("");
    decodeBase64("");
    decodeBase64("");
  }

  /** Decodes a Base64 string. */
  public static String decodeBase64(String value) {
    // The decoded bytes become text using the platform default charset.
    return new String(Base64.decode(value, Base64.DEFAULT));
  }
}
