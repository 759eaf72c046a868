// Stand-in for the maker's closed mini-program engine: the URL scheme mini-programs launch by.
package com.baidu.swan.apps.util;

public class SwanLaunchSchemeUtils {
    public static final String SCHEME = "aipurchaser";
}
