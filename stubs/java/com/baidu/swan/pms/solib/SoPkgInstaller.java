// Stand-in for the maker's closed package service: installs downloaded native library packages.
package com.baidu.swan.pms.solib;

public interface SoPkgInstaller {
}
