package com.baidu.swan.device.info.ioc;

public final class BuildConfig {
}
