// Stand-in for the maker's closed mini-program engine: the host service for bdtls that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces;

public interface IBdtls {
}
