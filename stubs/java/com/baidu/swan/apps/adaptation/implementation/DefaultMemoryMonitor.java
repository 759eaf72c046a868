// Stand-in for the maker's closed mini-program engine: the engine's default memory monitor for
// hosts that give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanMemoryMonitor;

public class DefaultMemoryMonitor implements ISwanMemoryMonitor {
    @Override
    public boolean isMemoryLow() {
        return false;
    }
}
