// Stand-in for the maker's closed mini-program engine: hears a quick login's outcome; the host
// offers none.
package com.baidu.swan.bdprivate.extensions.quicklogin;

public interface QuickLoginResultListener {
}
