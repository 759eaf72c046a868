// Stand-in for the maker's closed package service: its switches, kept in the "swan_pms"
// preferences: whether its requests use the secure transport (bdtls, off unless set) and, if so,
// the open one (on unless set).
package com.baidu.swan.pms;

import android.content.Context;

public class PMSConstants {

    public static boolean isBdtlsEnabled(Context context) {
        return context.getSharedPreferences("swan_pms", Context.MODE_PRIVATE).getBoolean("bdtls_enabled", false);
    }

    public static boolean useOpenBdtls(Context context) {
        return context.getSharedPreferences("swan_pms", Context.MODE_PRIVATE).getBoolean("use_open_bdtls", true);
    }
}
