// Device-runner command "permit <allow|deny>": the user's answer in the system's permission dialog
// to the newest permission request of the screen in front (Android grants or denies the permissions
// and hands the answer to the screen through its permission dispatch, which ends the request).
package com.baidu.aipurchase.buyer.host.commands;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class PermitCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        Activity top = session.top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request == null) {
            System.out.println("no permission is asked for");
            return;
        }
        boolean allow = "allow".equals(args.trim());
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(top).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
        System.out.println((allow ? "allowed " : "denied ") + String.join(", ", request.requestedPermissions));
    }
}
