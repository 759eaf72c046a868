/*
 * Answers a single yes-or-no query about whether memory is low.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanMemoryMonitor {
    boolean isMemoryLow();
}
