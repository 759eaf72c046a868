// Stand-in for the maker's closed mini-program engine: the host service for bd web view compat that
// the runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.ioc.interfaces;

public interface IBdWebViewCompat {

    class Default implements IBdWebViewCompat {
        public static final Default instance = new Default();

        public static Default getInstance() {
            return instance;
        }
    }
}
