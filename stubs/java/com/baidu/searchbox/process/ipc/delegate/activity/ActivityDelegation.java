// Stand-in for the maker's closed process/IPC library: a piece of work run inside a host activity
// (the agent) on behalf of a caller, which gets the result bundle back through its listener.
package com.baidu.searchbox.process.ipc.delegate.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;

public abstract class ActivityDelegation {
    /**
     * The caller's parameters.
     */
    public Bundle b = new Bundle();
    /**
     * The result handed back to the caller.
     */
    public final Bundle c = new Bundle();
    public Activity activity;
    public DelegateListener listener;

    public Activity c() {
        return activity;
    }

    /**
     * Whether the host activity is still there to work in.
     */
    public boolean d() {
        return activity != null && !activity.isFinishing();
    }

    public void e(Activity host) {
        activity = host;
    }

    /**
     * Hands the result to the caller once and closes the host activity.
     */
    public void g() {
        DelegateListener target = listener;
        listener = null;
        if (target != null) {
            target.a(new DelegateResult(c));
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The host activity is being destroyed.
     */
    public void i() {
    }

    /**
     * Runs the work; true when the result is ready at once, false when g() follows later.
     */
    public abstract boolean k();
}
