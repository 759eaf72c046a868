/*
 * Empty contract with a forwarding wrapper, an Ioc-backed wrapper and a default.
 */
package com.baidu.swan.meta.ioc

interface ISwanMeta {

    open class Delegating(private val delegation: ISwanMeta) : ISwanMeta

    open class IocDelegating : Delegating(SwanMetaIoc.impl())

    object Default : ISwanMeta
}
