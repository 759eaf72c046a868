package com.baidu.newbridge.login.listener;

/**
 * Runs what the user asked for once the login it needed succeeded.
 */
public interface LoginListener {
    void onLogin();
}
