// Stand-in for the maker's closed mini-program engine: the engine runtime (IoC hub) as the Kotlin
// files of the tree call it. The tree's SwanAppRuntime.java is out of the build and lacks several of
// these members, so those files import this object under the name SwanAppRuntime. Host services the
// app does not provide answer plainly (no config values, no common URL parameters, no recognizer).
package com.baidu.swan.apps.ioc

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.Toast
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener
import com.baidu.swan.apps.config.URLConfig
import com.baidu.swan.apps.ioc.interfaces.IStartVoiceRecognition
import com.baidu.swan.network.config.SwanNetworkConfig
import com.baidu.swan.network.manager.SwanHttpManager
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.CookieJar
import okhttp3.HttpUrl

object SwanAppRuntimeStandIn {

    /**
     * The host's config switches and values, by "section/key".
     */
    object ConfigRuntime {
        val values: MutableMap<String, Int> = HashMap()
        var llmChatUrl: String = URLConfig.BASE_URL + "/llm/chat"
        var llmEmbeddingsUrl: String = URLConfig.BASE_URL + "/llm/embeddings"

        /**
         * 0 when the host sets none.
         */
        fun getConfigValue(section: String, key: String): Int = values["$section/$key"] ?: 0
    }

    object NetworkRuntime {
        fun request(config: SwanNetworkConfig) = SwanHttpManager.getDefault().request(config)
    }

    /**
     * Tells listeners that the user logged in or out.
     */
    object Account {
        val listeners = CopyOnWriteArrayList<SwanAppAccountStatusChangedListener>()

        fun addAccountStatusChangedListener(listener: SwanAppAccountStatusChangedListener) {
            listeners.addIfAbsent(listener)
        }

        fun notifyAccountStatusChanged(isLogin: Boolean) = listeners.forEach { it.onAccountStatusChanged(isLogin) }
    }

    object CommonParam {
        /**
         * The URL with the host's common parameters; the app adds none.
         */
        fun processUrl(url: String): String = url
    }

    /**
     * Cookies kept in memory per host, shared by the engine's requests.
     */
    object Cookie : CookieJar {
        private val cookies = HashMap<String, MutableList<okhttp3.Cookie>>()

        fun createCookieManager(): CookieJar = this

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<okhttp3.Cookie>) {
            val kept = this.cookies.getOrPut(url.host) { ArrayList() }
            cookies.forEach { cookie ->
                kept.removeAll { it.name == cookie.name && it.path == cookie.path }
                kept.add(cookie)
            }
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<okhttp3.Cookie> {
            val now = System.currentTimeMillis()
            val kept = cookies[url.host] ?: return emptyList()
            kept.removeAll { it.expiresAt < now }
            return kept.filter { it.matches(url) }
        }
    }

    /**
     * The guide shown after a mini-program is pinned.
     */
    object Guide {
        fun showGuide(context: Context) {
            Toast.makeText(context, "已置顶", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The host's speech recognizer; without one, recognition ends at once with no text.
     */
    var startVoiceRecognition: IStartVoiceRecognition = object : IStartVoiceRecognition {
        override fun startRecognition(
            activity: Activity,
            callback: com.baidu.swan.apps.llm.api.StartVoiceRecognitionApi.IVoiceRecognitionResultCallback
        ) = callback.onSuccess(null)
    }

    @JvmStatic
    fun getApplication(): Application = AppRuntime.a() as Application

    @JvmStatic
    fun getConfigRuntime() = ConfigRuntime

    @JvmStatic
    fun getNetworkRuntime() = NetworkRuntime

    @JvmStatic
    fun provideAccount() = Account

    @JvmStatic
    fun provideCommonParam() = CommonParam

    @JvmStatic
    fun provideCookie() = Cookie

    @JvmStatic
    fun provideGuide() = Guide

    @JvmStatic
    fun provideStartVoiceRecognition() = startVoiceRecognition
}
