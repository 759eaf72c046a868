/*
 * Keeps a small pool of CSRF tokens fetched ahead of time, so callers usually get one without
 * waiting. The shared instance fills the pool when it is created. Each successful take removes the
 * oldest token, discards it if expired, and fires one request to replace it. getToken falls back
 * to a direct network fetch when the pool yields nothing; pool fills and direct fetches both go
 * through EnquiryRequest.requestToken, with results delivered in callbacks.
 */
package com.baidu.newbridge.utils.token;

import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.main.enquiry.api.EnquiryRequest;
import com.baidu.newbridge.main.enquiry.model.TokenModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class CsrfTokenManger {

    public static CsrfTokenManger instance;

    public int tokenPoolSize = 3;
    /**
     * 30 minutes, 1000 * 60 * 30 = 1,800,000 ms; a token fetched at time t is dropped by takeToken
     * if it is taken after t + 1,800,000.
     */
    public int tokenExpireMillis = 1000 * 60 * 30;
    public List<TokenData> tokenList = new ArrayList<>();

    public CsrfTokenManger() {
        fillTokenPool();
    }

    public static CsrfTokenManger getInstance() {
        if (instance == null) {
            instance = new CsrfTokenManger();
        }
        return instance;
    }

    /**
     * 填充token池
     */
    public final void fillTokenPool() {
        int size = tokenList.size();
        // Starts one request per empty slot; with 1 token held and a pool size of 3, two requests
        // are sent.
        for (int i = size; i < tokenPoolSize; i++) {
            addTokenToPool();
        }
    }

    /**
     * 获取token
     *
     * @return
     */
    public final String takeToken() {
        if (ListUtil.isEmpty(tokenList)) {
            return null;
        }
        TokenData data = tokenList.remove(0);
        //如果已经过期,则删除
        if (System.currentTimeMillis() - data.time > tokenExpireMillis) {
            // Expired tokens are dropped and the next one is tried, recursing until a fresh token
            // is found or the list runs empty, which returns null.
            return takeToken();
        }
        addTokenToPool();
        String token = data.token;
        return token;
    }

    /**
     * 先从本地取,本地取不到再异步从网络拉取
     *
     * @param callBack
     */
    public void getToken(final NetworkRequestCallBack<String> callBack) {
        if (callBack == null) {
            return;
        }
        String token = takeToken();
        if (!TextUtils.isEmpty(token)) {
            callBack.onSuccess(token);
        } else {
            requestToken(callBack);
            //异步
            fillTokenPool();
        }
    }

    /**
     * 从网络拉取token
     *
     * @param callback
     */
    public final void requestToken(final NetworkRequestCallBack<String> callback) {
        new EnquiryRequest(null).requestToken(new NetworkRequestCallBack<TokenModel>() {
            @Override
            public void onSuccess(TokenModel data) {
                if (data == null || TextUtils.isEmpty(data.getCsrfToken())) {
                    onError(-1, "服务异常");
                    return;
                }
                callback.onSuccess(data.getCsrfToken());
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }

    /**
     * 异步填充
     */
    public final void addTokenToPool() {
        // The size is checked when the request starts, but the token is only added once the
        // response arrives.
        if (tokenList.size() >= tokenPoolSize) {
            return;
        }
        new EnquiryRequest(null).requestToken(new NetworkRequestCallBack<TokenModel>() {
            @Override
            public void onSuccess(TokenModel data) {
                if (data == null || TextUtils.isEmpty(data.getCsrfToken())) {
                    return;
                }
                TokenData tokenData = new TokenData();
                tokenData.time = System.currentTimeMillis();
                tokenData.token = data.getCsrfToken();
                tokenList.add(tokenData);
            }
        });
    }
}
