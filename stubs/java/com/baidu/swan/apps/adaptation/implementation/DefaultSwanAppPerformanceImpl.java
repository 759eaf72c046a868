// Stand-in for the maker's closed mini-program engine: the engine's default device level, judged by
// the memory the app may use: under 256 MB "1", under 512 MB "2", else "3".
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanDevicePerformance;

public class DefaultSwanAppPerformanceImpl implements ISwanDevicePerformance {
    @Override
    public String getLevel() {
        long megabytes = Runtime.getRuntime().maxMemory() >> 20;
        return megabytes < 256 ? "1" : megabytes < 512 ? "2" : "3";
    }
}
