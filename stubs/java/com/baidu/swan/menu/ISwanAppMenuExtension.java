// Stand-in for the maker's closed mini-program engine: the host service for menu extension that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.menu;

public interface ISwanAppMenuExtension {
}
