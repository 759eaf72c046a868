// Stand-in for the maker's closed SDK (common gateway): the gateway's JSON envelope
// {"status": <int, 0 = success>, "msg": <string>, "data": <any>}.
package com.baidu.common.gateway.api;

public class UniApiResultGateway<T> {

    public int status;

    public String msg;

    public T data;

    /**
     * URL of the request that got this answer; not part of the JSON.
     */
    public transient String url;

    public boolean isSuccess() {
        return status == 0;
    }

    public boolean e() {
        return isSuccess();
    }

    public int b() {
        return status;
    }

    public String c() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void f(String url) {
        this.url = url;
    }
}
