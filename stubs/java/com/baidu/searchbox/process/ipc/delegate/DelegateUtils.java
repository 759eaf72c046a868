// Stand-in for the maker's closed process/IPC library: runs a delegation inside an agent activity.
// The app runs in one process, so the delegation waits here until the agent picks it up.
package com.baidu.searchbox.process.ipc.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;
import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DelegateUtils {
    public static final String EXTRA_ID = "delegation_id";
    public static final Map<Integer, ActivityDelegation> pending = new ConcurrentHashMap<>();
    public static final AtomicInteger ids = new AtomicInteger();

    /**
     * Starts agent to run a new delegation of the given class with params; listener gets its
     * result.
     */
    public static void b(Context context, Class<? extends Activity> agent, Class<? extends ActivityDelegation> delegation,
            Bundle params, DelegateListener listener) {
        ActivityDelegation work;
        try {
            work = delegation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        if (params != null) {
            work.b = params;
        }
        work.listener = listener;
        int id = ids.incrementAndGet();
        pending.put(id, work);
        Intent intent = new Intent(context, agent).putExtra(EXTRA_ID, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Runs a new provider delegation of the given class with params at once (one process: no
     * provider to cross) and gives its result.
     */
    public static DelegateResult d(Context context, Class<? extends ProviderDelegation> delegation, Bundle params) {
        ProviderDelegation work;
        try {
            work = delegation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return new DelegateResult(work.f(params == null ? new Bundle() : params));
    }

    /**
     * The delegation an agent started with intent should run, taken off the waiting list.
     */
    public static ActivityDelegation take(Intent intent) {
        return pending.remove(intent.getIntExtra(EXTRA_ID, 0));
    }
}
