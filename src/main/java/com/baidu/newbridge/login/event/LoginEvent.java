package com.baidu.newbridge.login.event;

/**
 * Posted on EventBus when the login state changes.
 */
public class LoginEvent {
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_LOGOUT = 2;
    /**
     * The server said the session is no longer valid.
     */
    public static final int TYPE_INVALID = 3;

    public int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
