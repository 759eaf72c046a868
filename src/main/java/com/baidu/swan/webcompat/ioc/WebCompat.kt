/*
 * A single shared instance that forwards every call to the implementation held by a new Ioc.
 */
package com.baidu.swan.webcompat.ioc

object WebCompat : IWebCompat.IocDelegating(IWebCompat.Ioc())
