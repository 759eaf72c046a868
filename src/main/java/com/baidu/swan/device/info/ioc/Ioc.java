/*
 * Injects the device-info dependency by returning the shared ISwanDeviceInfo.Default.INSTANCE on
 * every call.
 */
package com.baidu.swan.device.info.ioc;

import com.baidu.pyramid.annotation.Autowired;
import com.baidu.pyramid.annotation.Inject;

@Autowired
class Ioc {

    public Ioc() {
    }

    @Inject
    public static ISwanDeviceInfo getDeviceInfo() {
       return ISwanDeviceInfo.Default.INSTANCE;
    }
}
