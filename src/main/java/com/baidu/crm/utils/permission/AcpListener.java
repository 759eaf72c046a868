package com.baidu.crm.utils.permission;

import java.util.List;

/**
 * Result of an Acp request. Override either onGranted/onDenied or their short forms a/b: the long
 * forms pass on to the short ones.
 */
public abstract class AcpListener {

    /**
     * Every permission asked for is granted; allGranted is always true.
     */
    public void onGranted(boolean allGranted) {
        a(allGranted);
    }

    /**
     * The permissions still not granted after asking.
     */
    public void onDenied(List<String> permissions) {
        b(permissions);
    }

    public void a(boolean allGranted) {
    }

    public void b(List<String> permissions) {
    }
}
