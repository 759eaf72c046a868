// Stand-in for the maker's closed mini-program engine: asks the main process to warm up a process
// for the mini-program about to open ("preload_target_appid"). The app runs all in one process, so
// there is nothing to warm up and it answers at once.
package com.baidu.swan.apps.scheme.actions.route;

import android.os.Bundle;

import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation;

public class TryPreloadMessengerDelegation extends SwanAppMessengerDelegation {
    @Override
    public void execCall(Bundle params) {
        resultBundle.putString("preload_target_appid", params.getString("preload_target_appid"));
        finish();
    }
}
