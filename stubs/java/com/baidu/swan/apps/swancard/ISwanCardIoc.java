// Stand-in for the maker's closed mini-program engine: the host service for card ioc that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.swancard;

public interface ISwanCardIoc {
}
