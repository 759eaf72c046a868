// Stand-in for the maker's closed mini-program engine: hears how a login the engine asked the host
// for ended.
package com.baidu.swan.apps.account;

public interface OnSwanAppLoginResultListener {
    /**
     * 0 logged in, -1 not.
     */
    void onResult(int resultCode);

    /**
     * The engine's short name for onResult.
     */
    default void a(int resultCode) {
        onResult(resultCode);
    }
}
