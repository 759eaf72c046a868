// Stand-in for the provider the maker's IoC processor generates for IWebCompat: plain web behaviour
// (URLs unchanged, the system user agent, no intercepted requests). Kotlin, as it implements a Kotlin
// interface.
package com.baidu.swan.webcompat.ioc

import android.net.Uri
import android.webkit.WebResourceResponse
import com.baidu.pyramid.annotation.Provider

class `IWebCompat_IWebCompat$Ioc_Provider` : Provider {
    override fun get(): Any = object : IWebCompat {
        override fun mapUrl(url: String): String = url

        override fun getUserAgent(): String = System.getProperty("http.agent") ?: ""

        override fun shouldInterceptRequest(url: Uri): WebResourceResponse? = null

        override fun <Target> transformResponse(
            response: WebResourceResponse?,
            transform: (WebResourceResponse) -> Target
        ): Target? = response?.let(transform)
    }
}
