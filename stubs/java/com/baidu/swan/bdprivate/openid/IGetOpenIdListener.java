// Stand-in for the maker's closed mini-program engine: hears an open id request's outcome; the host
// offers none.
package com.baidu.swan.bdprivate.openid;

public interface IGetOpenIdListener {
}
