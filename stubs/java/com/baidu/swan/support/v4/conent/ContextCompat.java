// Stand-in for the maker's closed mini-program engine: its copy of the support library's
// ContextCompat; permission checks go to the platform.
package com.baidu.swan.support.v4.conent;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
