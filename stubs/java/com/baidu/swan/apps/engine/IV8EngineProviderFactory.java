// Stand-in for the maker's closed mini-program engine: the host service for V8 engine provider
// factory that the runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.engine;

public interface IV8EngineProviderFactory {
}
