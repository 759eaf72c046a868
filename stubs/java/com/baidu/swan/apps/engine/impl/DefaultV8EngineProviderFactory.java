// Stand-in for the maker's closed mini-program engine: the engine's default V8 engine provider
// factory for hosts that give none; it offers nothing.
package com.baidu.swan.apps.engine.impl;

import com.baidu.swan.apps.engine.IV8EngineProviderFactory;

public class DefaultV8EngineProviderFactory implements IV8EngineProviderFactory {
}
