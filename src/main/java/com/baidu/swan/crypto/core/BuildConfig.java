package com.baidu.swan.crypto.core;

public final class BuildConfig {
}
