// Stand-in for the maker's closed SDK (commonkit httprequester): a request whose answer is handed
// over as one parsed object, or as a failure message.
package com.baidu.commonkit.httprequester.pub;

import java.util.Map;

public class ObjRequester extends HttpRequester {

    public interface RequestCallback {
        /**
         * The body parsed into the response type; null when it did not parse.
         */
        void onSuccess(Object obj);

        void onFail(String msg);
    }

    public RequestCallback requestCallback;

    public ObjRequester(String url) {
        super(url);
    }

    public void setRequestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    public void request() {
        callback = new Callback() {
            @Override
            public void a(int statusCode, Map<String, String> headers) {
                if (requestCallback != null) {
                    requestCallback.onFail(statusCode == 0 ? "网络异常，请检查网络连接" : "服务异常");
                }
            }

            @Override
            public void b(int statusCode, Map<String, String> headers, Object result, String... params) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(result);
                }
            }
        };
        send();
    }
}
