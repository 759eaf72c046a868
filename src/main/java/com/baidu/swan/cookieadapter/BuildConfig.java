package com.baidu.swan.cookieadapter;

public final class BuildConfig {
}
