// Stand-in for the maker's closed process/IPC library: the windowless agent activity a delegation
// runs in; it closes when the delegation hands back its result.
package com.baidu.searchbox.process.ipc.agent.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;

public class MainProcessDelegateActivity extends Activity {
    public ActivityDelegation delegation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegation = DelegateUtils.take(getIntent());
        if (delegation == null) {
            finish();
            return;
        }
        delegation.e(this);
        if (delegation.k()) {
            delegation.g();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegation != null) {
            delegation.i();
        }
    }
}
