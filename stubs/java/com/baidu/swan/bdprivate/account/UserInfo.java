// Stand-in for the maker's closed mini-program engine: the host account's public profile.
package com.baidu.swan.bdprivate.account;

public class UserInfo {
    /**
     * Display name.
     */
    public String a;
    /**
     * Avatar URL.
     */
    public String b;
}
