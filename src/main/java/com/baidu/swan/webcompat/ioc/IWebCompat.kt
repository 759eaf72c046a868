/*
 * Declares a web-compatibility contract for mapping URLs, supplying a user agent, intercepting
 * requests and transforming responses. Delegating forwards each call unchanged to a wrapped
 * instance. IocDelegating takes that instance from an Ioc, whose constructor fills the injected
 * holder before the instance is read.
 */
package com.baidu.swan.webcompat.ioc

import android.net.Uri
import android.webkit.WebResourceResponse
import com.baidu.pyramid.annotation.Inject
import com.baidu.pyramid.annotation.component.Component
import com.baidu.pyramid.annotation.component.DefaultHolder
import com.baidu.pyramid.annotation.component.Holder

interface IWebCompat {

    fun mapUrl(url: String): String

    fun getUserAgent(): String

    fun shouldInterceptRequest(url: Uri): WebResourceResponse?

    fun <Target> transformResponse(
        response: WebResourceResponse?,
        transform: (WebResourceResponse) -> Target
    ): Target?

    open class Delegating(val delegation: IWebCompat) : IWebCompat {

        override fun mapUrl(url: String): String = delegation.mapUrl(url)

        override fun getUserAgent(): String = delegation.getUserAgent()

        override fun shouldInterceptRequest(url: Uri): WebResourceResponse? =
            delegation.shouldInterceptRequest(url)

        override fun <Target> transformResponse(
            response: WebResourceResponse?,
            transform: (WebResourceResponse) -> Target
        ): Target? = delegation.transformResponse(response, transform)
    }

    /**
     * The instance is fetched once, during construction, so later changes to the holder do not
     * reach this delegate.
     */
    open class IocDelegating(ioc: Ioc) : Delegating(ioc.impl.get())

    @Component
    open class Ioc {
        @Inject
        lateinit var impl: Holder<IWebCompat>

        /**
         * Calling initHolder from init sets impl before IocDelegating reads it, so an override
         * that leaves impl unset makes that read throw.
         */
        init {
            initHolder()
        }

        // Fills the holder with the provider generated for this component.
        open fun initHolder() {
            impl = DefaultHolder.b()
            impl.a(`IWebCompat_IWebCompat$Ioc_Provider`())
        }
    }
}
