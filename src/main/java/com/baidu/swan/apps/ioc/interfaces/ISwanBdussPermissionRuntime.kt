/*
 * Declares a single BDUSS permission check; the nested Default implementation answers false every
 * time, so callers using it always see no permission.
 */
package com.baidu.swan.apps.ioc.interfaces

/**
 * SwanBdussPermissionRuntime的接口，主要是对于Bduss权限的判断
 */
interface ISwanBdussPermissionRuntime {

    /**
     * 判断当前是否有BDUSS权限
     *
     * @return true有权限，false无权限
     */
    fun hasBdussPermission(): Boolean

    companion object

    /**
     * 默认的具体实现
     */
    class Default : ISwanBdussPermissionRuntime {
        override fun hasBdussPermission(): Boolean = false
    }
}
