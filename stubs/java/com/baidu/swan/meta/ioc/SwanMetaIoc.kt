// Stand-in for the maker's generated IoC entry of ISwanMeta: the default, which adds nothing. Kotlin,
// as it returns a Kotlin interface.
package com.baidu.swan.meta.ioc

object SwanMetaIoc {
    @JvmStatic
    fun impl(): ISwanMeta = ISwanMeta.Default
}
