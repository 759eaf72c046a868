/*
 * Declares a device-information contract with two implementations: a forwarding class that passes
 * every call to a wrapped instance, and a default object. The default reads model, brand,
 * manufacturer and OS release from android.os.Build and returns empty strings for the five
 * Context-taking queries. Subclasses of the forwarding class can override single methods and let
 * the rest fall through.
 */
package com.baidu.swan.device.info.ioc

import android.content.Context
import android.os.Build

/**
 * 设备信息
 */
interface ISwanDeviceInfo {
    fun getModel(): String

    fun getBrand(): String

    fun getImei(context: Context): String

    fun getMm(): String

    fun getAndroidId(context: Context): String

    fun getOsVersion(): String

    fun getNetworkType(context: Context): String

    fun getOperator(context: Context): String

    fun getUA(context: Context): String


    /**
     * Each override hands the call unchanged to delegation, which is protected so subclasses can
     * also reach the wrapped instance directly.
     */
    open class Delegating(protected val delegation: ISwanDeviceInfo) : ISwanDeviceInfo {
        override fun getModel(): String = delegation.getModel()

        override fun getBrand(): String = delegation.getBrand()

        override fun getImei(context: Context): String = delegation.getImei(context)

        override fun getMm(): String = delegation.getMm()

        override fun getAndroidId(context: Context): String = delegation.getAndroidId(context)

        override fun getOsVersion(): String = delegation.getOsVersion()

        override fun getNetworkType(context: Context): String = delegation.getNetworkType(context)

        override fun getOperator(context: Context): String = delegation.getOperator(context)

        override fun getUA(context: Context): String = delegation.getUA(context)
    }

    object Default : ISwanDeviceInfo {
        override fun getModel(): String = Build.MODEL

        override fun getBrand(): String = Build.BRAND

        override fun getMm(): String = Build.MANUFACTURER

        override fun getOsVersion(): String = Build.VERSION.RELEASE
        /**
         * The Context argument is ignored, and callers get an empty string rather than null.
         */
        override fun getOperator(context: Context): String = ""
        override fun getNetworkType(context: Context): String = ""
        override fun getAndroidId(context: Context): String = ""
        override fun getImei(context: Context): String = ""
        override fun getUA(context: Context): String = ""
    }
}
