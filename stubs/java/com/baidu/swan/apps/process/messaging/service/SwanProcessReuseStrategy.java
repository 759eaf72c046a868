// Stand-in for the maker's closed mini-program engine: how the engine reuses a mini-program process.
package com.baidu.swan.apps.process.messaging.service;

public interface SwanProcessReuseStrategy {
}
