// Stand-in for the maker's closed sign-in SDK (sapi2): keeps the signed-in account. Any account
// with a password signs in; its session value and uid are derived from the account name, so the
// gateway stand-in can tell who the user is.
package com.baidu.sapi2;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SapiAccountManager {
    public static SapiAccountManager instance = new SapiAccountManager();
    public SapiAccount session;
    public final SapiAccountService accountService = new SapiAccountService();

    public static SapiAccountManager getInstance() {
        return instance;
    }

    public SapiAccount getSession() {
        return session;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public boolean login(String account, String password) {
        if (account == null || account.trim().isEmpty() || password == null || password.isEmpty()) {
            return false;
        }
        SapiAccount signedIn = new SapiAccount();
        signedIn.displayname = account.trim();
        signedIn.bduss = sessionOf(signedIn.displayname);
        signedIn.uid = new BigInteger(signedIn.bduss.substring(0, 12), 16).toString();
        session = signedIn;
        return true;
    }

    public void logout() {
        session = null;
    }

    /**
     * The session value of an account: hex SHA-256 of its name.
     */
    public static String sessionOf(String account) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(account.getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
