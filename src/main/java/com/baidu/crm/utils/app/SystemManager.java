/*
 * Returns the static context field of NewBridgeApplication so utility classes can reach resources
 * without a Context argument.
 */
package com.baidu.crm.utils.app;

import android.content.Context;

import com.baidu.newbridge.application.NewBridgeApplication;

public class SystemManager {

    /**
     * The application context.
     */
    public static Context getContext() {
        return NewBridgeApplication.context;
    }
}
