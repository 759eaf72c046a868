// Stand-in for the maker's closed mini-program engine: the host service for image request wrapper
// that the runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.core.prefetch.image.fresco;

public interface ISwanAppImageRequestWrapper {
}
