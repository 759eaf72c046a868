// Device-runner command "link <uri>": a link tapped outside the app (a browser, a message): Android
// opens the activity whose intent filter in the manifest takes the URI. Implicit intents that the
// app itself starts are resolved the same way (resolve).
package com.baidu.aipurchase.buyer.host.commands;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

import org.robolectric.RuntimeEnvironment;

public class LinkCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args.trim())).addCategory(Intent.CATEGORY_BROWSABLE);
        if (resolve(intent)) {
            session.launch(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            System.out.println("link: no activity of the app takes " + args);
        }
    }

    /** Gives the intent the component of the app's activity whose intent filter takes it; false if none does. */
    public static boolean resolve(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            return false;
        }
        intent.setClassName(app.getPackageName(), info.activityInfo.name);
        return true;
    }
}
