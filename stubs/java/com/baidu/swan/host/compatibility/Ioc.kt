// Stand-in for the maker's generated IoC entry of ISwanHostCompatibility: the default, every host
// compatible. Kotlin, as it returns a Kotlin interface.
package com.baidu.swan.host.compatibility

object Ioc {
    @JvmStatic
    fun impl(): ISwanHostCompatibility = ISwanHostCompatibility.Default
}
