package com.baidu.swan.bdtls.open;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
