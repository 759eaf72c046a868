package com.baidu.swan.download;

public final class BuildConfig {
}
