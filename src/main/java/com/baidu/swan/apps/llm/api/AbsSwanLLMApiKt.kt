/*
 * Keeps a private file-level copy of the library DEBUG flag.
 */
@file:JvmName("AbsSwanLLMApiKt")

package com.baidu.swan.apps.llm.api

import com.baidu.swan.apps.SwanAppLibConfig

private val libConfigEnabled =
    SwanAppLibConfig.DEBUG
