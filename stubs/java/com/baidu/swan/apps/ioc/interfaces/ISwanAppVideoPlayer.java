// Stand-in for the maker's closed mini-program engine: the host service for video player that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanAppVideoPlayer {
}
