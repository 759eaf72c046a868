/*
 * Host compatibility check, with a wrapper that forwards to another instance and a default that
 * always answers true.
 */
package com.baidu.swan.host.compatibility

/**
 * 宿主兼容性/安全性 校验类
 */
interface ISwanHostCompatibility {
    /**
     * 宿主是否兼容
     */
    fun isCompatible(): Boolean

    open class Delegating(private val delegation: ISwanHostCompatibility) : ISwanHostCompatibility {
        override fun isCompatible(): Boolean = delegation.isCompatible()
    }

    object Default : ISwanHostCompatibility {
        override fun isCompatible(): Boolean = true
    }
}
