// Stand-in for the maker's closed sign-in SDK (sapi2): the signed-in account.
package com.baidu.sapi2;

public class SapiAccount {
    public String uid;
    public String displayname;
    /**
     * The session value the servers know the user by.
     */
    public String bduss;
}
