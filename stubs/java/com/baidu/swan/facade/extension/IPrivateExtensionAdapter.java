// Stand-in for the maker's closed mini-program engine: the engine's private extensions; the host
// adds none.
package com.baidu.swan.facade.extension;

public interface IPrivateExtensionAdapter {
}
