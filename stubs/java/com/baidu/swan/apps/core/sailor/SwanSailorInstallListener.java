// Stand-in for the maker's closed mini-program engine: hears how a browser kernel install ends.
package com.baidu.swan.apps.core.sailor;

public interface SwanSailorInstallListener {
}
