package com.baidu.swan.crypto.impl;

public final class BuildConfig {
}
