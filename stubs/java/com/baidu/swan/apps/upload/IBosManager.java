// Stand-in for the maker's closed mini-program engine: the host service for bos manager that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.upload;

public interface IBosManager {
}
