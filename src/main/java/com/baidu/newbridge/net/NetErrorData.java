package com.baidu.newbridge.net;

/**
 * A request error passed on as data: the gateway status code and its message.
 */
public class NetErrorData {

    public int code;

    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
