/*
 * Singleton forwarding all device queries to Ioc.getDeviceInfo(), resolved at first access.
 */
package com.baidu.swan.device.info.ioc

object SwanDeviceInfo : ISwanDeviceInfo.Delegating(Ioc.getDeviceInfo())
