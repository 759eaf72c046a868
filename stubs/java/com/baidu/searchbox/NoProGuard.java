// Stand-in for the maker's closed runtime library: marks a class whose names code shrinking keeps.
package com.baidu.searchbox;

public interface NoProGuard {
}
