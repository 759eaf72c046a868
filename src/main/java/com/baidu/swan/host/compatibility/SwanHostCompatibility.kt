/*
 * Singleton answering isCompatible through Ioc.impl(), resolved at first access.
 */
package com.baidu.swan.host.compatibility

object SwanHostCompatibility : ISwanHostCompatibility.Delegating(Ioc.impl())
