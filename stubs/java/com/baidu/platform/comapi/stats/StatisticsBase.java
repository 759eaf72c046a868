// Stand-in for the maker's closed map SDK: the base of its statistics kinds.
package com.baidu.platform.comapi.stats;

import android.text.TextUtils;

public class StatisticsBase {
    /**
     * The names joined by ".", empty ones left out: ("home", "", "search") gives "home.search".
     */
    public String buildKey(String first, String second, String third) {
        StringBuilder key = new StringBuilder();
        for (String name : new String[]{first, second, third}) {
            if (!TextUtils.isEmpty(name)) {
                key.append(key.length() == 0 ? "" : ".").append(name);
            }
        }
        return key.toString();
    }
}
