// Stand-in for the maker's closed config service: the base of what adds a node's parameters to a
// config fetch; a node without parameters keeps it as it is.
package com.baidu.swan.config.core.params;

public abstract class AbsConfigParamsProvider {
}
