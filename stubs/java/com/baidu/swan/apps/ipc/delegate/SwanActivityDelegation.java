// Stand-in for the maker's closed mini-program engine: work run in a host activity of the main
// process on behalf of a mini-program, under the engine's names for the IPC delegation's parts.
package com.baidu.swan.apps.ipc.delegate;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;

public abstract class SwanActivityDelegation extends ActivityDelegation {

    /**
     * Runs the work; true when the result is ready at once, false when finish() follows later.
     */
    public abstract boolean onExecute();

    @Override
    public boolean k() {
        return onExecute();
    }

    public Bundle getMParams() {
        return b;
    }

    public Bundle getMResult() {
        return c;
    }

    public Activity getAgent() {
        return c();
    }

    public boolean isValid() {
        return d();
    }

    public void finish() {
        g();
    }
}
