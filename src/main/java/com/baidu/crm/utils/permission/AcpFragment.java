package com.baidu.crm.utils.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment without a view that asks for the permissions, hands the answer to the listener and
 * removes itself. One recreated by the system has no listener and just removes itself.
 */
public class AcpFragment extends Fragment {
    public static final String TAG = "AcpFragment";
    public static final int REQUEST_CODE = 0x2A1;
    public String[] permissions;
    public AcpListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            remove();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(names[i]);
            }
        }
        // An empty answer means the request was interrupted: nothing was granted.
        if (names.length == 0) {
            for (String permission : permissions) {
                denied.add(permission);
            }
        }
        AcpListener current = listener;
        listener = null;
        remove();
        if (denied.isEmpty()) {
            current.onGranted(true);
        } else {
            current.onDenied(denied);
        }
    }

    public final void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
