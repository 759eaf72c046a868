package com.baidu.crm.utils.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. Permissions already held are granted at once; the rest are asked
 * for through the activity behind the context, whose answer reaches the listener.
 */
public class Acp {
    public Context context;

    public Acp(Context context) {
        this.context = context;
    }

    /**
     * A new Acp for the context; no activity is kept beyond the request.
     */
    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public static Acp b(Context context) {
        return getInstance(context);
    }

    /**
     * Without an activity behind the context the missing permissions can't be asked for and are
     * reported denied.
     */
    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted(true);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null) {
            listener.onDenied(missing);
            return;
        }
        AcpFragment fragment = new AcpFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, AcpFragment.TAG)
                .commitAllowingStateLoss();
    }

    public void c(AcpOptions options, AcpListener listener) {
        request(options, listener);
    }

    public static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
