package com.baidu.swan.cookiesync;

public final class BuildConfig {
}
