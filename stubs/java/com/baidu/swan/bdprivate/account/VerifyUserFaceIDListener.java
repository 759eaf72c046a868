// Stand-in for the maker's closed mini-program engine: hears a face verification's outcome; the
// host offers none.
package com.baidu.swan.bdprivate.account;

public interface VerifyUserFaceIDListener {
}
