/*
 * Calculates freight for an order map while letting only the newest call proceed. Each call
 * cancels the previously sent request, takes a new sequence number, then fetches a CSRF token. The
 * token callback sends only if no later call has started in the meantime. The sent request is kept
 * in bridgeRequest so the next call can cancel it.
 */
package com.baidu.newbridge.detail.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.detail.model.YunFeiModel;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.token.CsrfTokenManger;

import java.util.Map;

public class YunFeiRequest extends AppRequest {

    /**
     * The last freight request that was sent, cancelled at the start of the next call.
     */
    private BridgeRequest bridgeRequest;

    /**
     * Counts calls; a token callback compares its captured number against this to detect a newer
     * call.
     */
    private int yunFeiSeq;

    static {
        registerClass("订单", GetYunFeiParam.class, buildGatewayUrl("/onlinetrade/proxy"), YunFeiModel.class);
    }

    public YunFeiRequest(Context context) {
        super(context);
    }

    public void requestYunFei(final Map<String, Object> ordInfo, final NetworkRequestCallBack<YunFeiModel> callback) {
        if (null != bridgeRequest) {
            // This cancels only a request already sent; a token fetch still pending is handled by
            // the sequence check below.
            bridgeRequest.cancel();
        }
        // For example, call A takes 1 and call B takes 2; if A's token arrives after B started, 1
        // != 2 and A sends nothing.
        final int seq = ++yunFeiSeq;
        CsrfTokenManger.getInstance().getToken(new NetworkRequestCallBack<String>() {
            @Override
            public void onSuccess(String token) {
                if (seq != yunFeiSeq) {
                    return;
                }
                NetRequestConfig config = new NetRequestConfig();
                config.addParam("csrf_token", token);
                config.setCacheEnabled(false);
                GetYunFeiParam param = new GetYunFeiParam();
                param.params = GsonHelper.toJson(ordInfo);
                // Stored so the next requestYunFei can cancel this request.
                bridgeRequest = sendRequest(param, config, callback);
            }

            @Override
            public void onError(int errno, String errmsg) {
                if (callback != null) {
                    callback.onError(errno, errmsg);
                }
            }
        });
    }
}
