/*
 * Builds the add, delete and list endpoint URLs for pinned apps by appending fixed paths to
 * URLConfig.BASE_URL; ToppingServerDataManager then processes them before each request.
 */
package com.baidu.swan.apps.api.module.topping

import com.baidu.swan.apps.config.URLConfig

object ToppingServerUrlConfig {

    /**
     * @return 返回添加置顶请求的url
     */
    fun addUrl(): String {
        return String.format("%s/ma/stick/add", URLConfig.BASE_URL)
    }

    /**
     * @return 返回取消置顶的请求
     */
    fun deleteUrl(): String {
        return String.format("%s/ma/stick/delete", URLConfig.BASE_URL)
    }

    /**
     * @return 返回置顶列表请求url
     */
    fun listUrl(): String {
        return String.format("%s/ma/stick/list", URLConfig.BASE_URL)
    }

}
