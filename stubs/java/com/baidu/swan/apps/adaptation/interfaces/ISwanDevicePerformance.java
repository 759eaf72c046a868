// Stand-in for the maker's closed mini-program engine: how capable the device is, as a level from
// "1" (low end) to "3" (high end); the runtime's IoC provider hands out the host's judge.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanDevicePerformance {
    String getLevel();
}
