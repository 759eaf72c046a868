// Stand-in for the maker's closed mini-program engine: the phone-number login dialog; the host
// offers none.
package com.baidu.swan.bdprivate.extensions.loginauthmobile;

public class SwanAppPhoneLoginDialog {
    public interface SwanAppPhoneLoginCallback {
    }
}
