// Stand-in for the maker's closed mini-program engine: hears whether runtime permissions were given.
package com.baidu.swan.apps.permission;

public interface RequestPermissionListener {
    void onGranted(String msg);

    void onDenied(int errCode, String msg);
}
