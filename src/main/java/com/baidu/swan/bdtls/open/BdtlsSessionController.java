/*
 * Routes each bdtls request by the state of the session stored under its session key. Sessions and
 * pending-request queues live in two concurrent maps and are created on first use. A session in
 * state 2 (downgrade) sends bodies unencrypted. A valid session encrypts and sends at once;
 * otherwise the request is queued and a handshake starts. An established flag, held under the
 * session's lock, lets only one handshake run per session, and its callback either encrypts and
 * drains the queue after setting state 1, or empties it through failPendingRequests, which sets
 * state 2 or -1.
 */
package com.baidu.swan.bdtls.open;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;
import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;
import com.baidu.swan.bdtls.open.model.Bdtls;
import com.baidu.swan.bdtls.open.model.BdtlsModel;
import com.baidu.swan.bdtls.open.model.BdtlsRequestConfig;
import com.baidu.swan.bdtls.open.protocol.Handshake;
import com.baidu.swan.bdtls.open.protocol.Record;
import com.baidu.swan.bdtls.open.request.BdtlsRequest;
import com.baidu.swan.bdtls.open.request.HandRequest;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话控制类
 */
public class BdtlsSessionController {

    /**
     * 会话参数map
     */
    public final ConcurrentHashMap<String, BdtlsModel.SessionParams> sessionParamsMap = new ConcurrentHashMap<>(8);
    /**
     * 请求队列参数map
     */
    public final ConcurrentHashMap<String, ConcurrentLinkedQueue<BdtlsModel.BdtlsRequestParams>> requestQueueMap = new ConcurrentHashMap<>(8);

    public static volatile BdtlsSessionController instance;
    /**
     * Double-checked locking on the class: the volatile field ensures only one controller is built
     * and published.
     */
    public static BdtlsSessionController getInstance(){
        if (instance == null) {
            synchronized (BdtlsSessionController.class) {
                if (instance == null) {
                    instance = new BdtlsSessionController();
                }
            }
        }
        return instance;
    }
    /**
     * 异步发送请求
     * @param bodyBuffer 请求body
     * @param request request对象
     */
    public void sendRequest(byte[] bodyBuffer, BdtlsRequest request) {
        // The work runs on a background task. A missing host config is filled from the runtime
        // default, and if it is still absent the request fails with errno 2120.
        ExecutorUtilsExt.postTask(new Runnable() {
            @Override
            public void run() {
                if (!BdtlsManager.getInstance().hasHostConfig()) {
                    BdtlsHostConfig config = BdtlsRuntime.getContext().getDefaultHostConfig();
                    BdtlsManager.getInstance().setHostConfig(config);
                }
                if(!BdtlsManager.getInstance().hasHostConfig()){
                    reportError(2120, "not have host config", request);
                    return;
                }
                dispatchRequest(bodyBuffer,request);
            }
        },"SessionController", 1);
    }

    /**
     * 根据会话状态分发请求
     */
    public final void dispatchRequest(byte[] bodyBuffer, BdtlsRequest request) {
        // A null request is dropped without any callback.
        if(request == null){
            return;
        }
        // An empty key yields a fresh session that is not stored, so each such request goes
        // through its own handshake.
        BdtlsModel.SessionParams paramsSession = getSessionParams(request.getSessionKey());
        // 状态2为降级，不加密直接发送
        if (paramsSession.getState() != 2) {
            // The request is queued before the handshake is started, so if a handshake is already
            // running, that handshake's callback sends or fails it.
            if(!paramsSession.isValid()){
                ConcurrentLinkedQueue<BdtlsModel.BdtlsRequestParams> queueBdtIfRequestParams = getRequestQueue(request.getSessionKey());
                queueBdtIfRequestParams.offer(new BdtlsModel.BdtlsRequestParams(bodyBuffer, request));
                startHandshake(paramsSession, queueBdtIfRequestParams,request);
            } else {
                encodeBody(paramsSession, bodyBuffer, request);
            }
        }else{
            sendWithoutEncryption(bodyBuffer, request);
        }
    }

    /**
     * 发起握手
     */
    public void startHandshake(BdtlsModel.SessionParams paramsSession, ConcurrentLinkedQueue<BdtlsModel.BdtlsRequestParams> queueBdtIfRequestParams, @NonNull BdtlsRequest request) {
        // The established flag marks a handshake in progress: the first caller claims it, and any
        // caller that arrives meanwhile returns at once.
        synchronized (paramsSession) {
            if(paramsSession.isEstablished()){
                return;
            }
            paramsSession.setEstablished(true);
        }
        byte[] base64Bytes = BdtlsMessageHelper.getInstance().createHandshakeData(paramsSession);
        // With no handshake data, the flag is released and every queued request fails with errno
        // 2111.
        if(base64Bytes == null || base64Bytes.length <= 0){
            synchronized (paramsSession) {
                paramsSession.setEstablished(false);
            }
            failPendingRequests(paramsSession,queueBdtIfRequestParams,"client create record data error");
            return;
        }

        HandRequest handRequest = new HandRequest();
        final BdtlsRequestConfig.BdtlsRequestStageListener stageListener = request.getStageListener();
        if(stageListener != null) {
            stageListener.onStageChanged(BdtlsRequestConfig.BdtlsRequestStage.HANDSHAKE_START);
        }
        handRequest.send(base64Bytes, new HandRequest.HandshakeRequestCallback() {
            @Override
            public void onResult(boolean isSuccess,byte[] serverByte) {
                if(stageListener != null) {
                    stageListener.onStageChanged(BdtlsRequestConfig.BdtlsRequestStage.HANDSHAKE_END);
                }
                String msgInfo = "";
                boolean handSuccess = false;
                try {
                    // If the transport fails or returns no bytes, msgInfo stays empty, which
                    // failPendingRequests maps to errno 2119.
                    if (isSuccess && serverByte != null) {
                        BdtlsModel.RecordParams recordParams = Record.parseRecord(serverByte);
                        if (recordParams != null) {
                            byte type = recordParams.getSchemeType();
                            byte[] dataServer = recordParams.getScheme();
                            if (dataServer != null) {
                                // 21为告警消息，22为握手消息
                                if (type == 21) {
                                    Bdtls.Alert alert = Bdtls.Alert.parseFrom(dataServer);
                                    if (alert != null && alert.getDescription() != null) {
                                        msgInfo = new String(alert.getDescription().toByteArray());
                                    }
                                } else if (type == 22) {
                                    BdtlsModel.ParseServerParams parseServerData = Handshake.parseServerHello(paramsSession, dataServer);
                                    if (parseServerData != null) {
                                        // State 1 marks the session as negotiated. Queued requests
                                        // are then polled in arrival order and each is encrypted
                                        // and sent.
                                        paramsSession.setState(1);
                                        BdtlsModel.BdtlsRequestParams bdtIfRequestParamsTmp = queueBdtIfRequestParams.poll();
                                        while (bdtIfRequestParamsTmp != null) {
                                            encodeBody(paramsSession, bdtIfRequestParamsTmp.body, bdtIfRequestParamsTmp.request);
                                            bdtIfRequestParamsTmp = queueBdtIfRequestParams.poll();
                                        }
                                        handSuccess = true;
                                    } else {
                                        msgInfo = "client decode server params error";
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // 异常按握手失败处理
                } finally {
                    // The flag is cleared on every outcome, exceptions included, so a later
                    // request can start a new handshake.
                    synchronized (paramsSession) {
                        paramsSession.setEstablished(false);
                    }
                }
                // Any path other than a parsed server hello, including an exception, an alert or
                // an unknown record type, fails the whole queue.
                if (!handSuccess) {
                    failPendingRequests(paramsSession, queueBdtIfRequestParams, msgInfo);
                }
            }
        });
    }

    /**
     * 编码body进行发送
     */
    public final void encodeBody(BdtlsModel.SessionParams paramsSession, byte[] body, BdtlsRequest request){
        // reportError ignores a null request, so this branch only returns.
        if(request == null){
            reportError(2120, "", null);
            return;
        }
        if(paramsSession == null){
            reportError(2120, "not have session", request);
            return;
        }
        // A method that requires a body, such as POST, fails with errno 2120 when the body is
        // null. A method that forbids a body, such as GET, encrypts null even if a body was given.
        if(body == null && okhttp3.internal.http.HttpMethod.requiresRequestBody(request.getMethod())){
            reportError(2120, "not have body", request);
            return;
        }
        byte[] b2Body;
        if (!okhttp3.internal.http.HttpMethod.permitsRequestBody(request.getMethod())) {
            b2Body = BdtlsMessageHelper.getInstance().encodeMessage(paramsSession, null);
        }else {
            b2Body = BdtlsMessageHelper.getInstance().encodeMessage(paramsSession, body);
        }
        // The encrypted flag is set before send so the request knows how to treat its payload.
        if(b2Body != null) {
            request.setEncrypted(true);
            request.send(b2Body);
        }else{
            reportError(2120, "body encode fail", request);
        }
    }

    /**
     * 直接发送(实体不加密)
     */
    public final void sendWithoutEncryption(byte[] body, BdtlsRequest request) {
        // Methods without a body send null and ignore any body given. Otherwise a null request or
        // body is reported, and the report reaches the caller only if the request is not null.
        if (request != null && !okhttp3.internal.http.HttpMethod.permitsRequestBody(request.getMethod())) {
            request.setEncrypted(false);
            request.send(null);
        }else {
            if(request == null || body == null){
                reportError(2120, "not have body", request);
                return;
            }
            request.setEncrypted(false);
            request.send(body);
        }
    }

    /**
     * 握手失败
     * @param paramsSession   会话参数
     * @param queueBdtIfRequestParams request参数
     * @param msgInfo  错误信息
     */
    public final void failPendingRequests(BdtlsModel.SessionParams paramsSession, ConcurrentLinkedQueue<BdtlsModel.BdtlsRequestParams> queueBdtIfRequestParams, String msgInfo) {
        // "down grade" sets state 2 and sends each queued request unencrypted. Any other message
        // sets state -1 and fails each request with a JSON errno.
        int errCodeLocal = -1;
        if (TextUtils.equals(msgInfo, "down grade")) {
            errCodeLocal = 2;
        }
        paramsSession.setState(errCodeLocal);
        BdtlsModel.BdtlsRequestParams requestParamsTmp = queueBdtIfRequestParams.poll();
        while(requestParamsTmp != null){
            if(errCodeLocal == 2){
                sendWithoutEncryption(requestParamsTmp.body, requestParamsTmp.request);
            }else{
                BdtlsRequest request = requestParamsTmp.request;
                if (request != null) {
                    try {
                        JSONObject jobject = new JSONObject();
                        jobject.put("errorInfo",msgInfo);
                        // Mapping: empty gives 2119, known messages give 2111, 2112 or 2114, and
                        // any other text gives 2113. For example, "client decode server params
                        // error" produces {"errorInfo":"client decode server params
                        // error","errno":2112}.
                        int errnoValue = 2113;
                        if(TextUtils.isEmpty(msgInfo)){
                            errnoValue = 2119;
                        }else{
                            switch (msgInfo) {
                                case "client create record data error":
                                    errnoValue = 2111;
                                    break;
                                case "client decode server params error":
                                    errnoValue = 2112;
                                    break;
                                case "pkg sign fail":
                                    errnoValue = 2114;
                                    break;
                            }
                        }
                        jobject.put("errno", errnoValue);
                        // The failure reaches the request as an IOException whose message is the
                        // JSON text.
                        request.onFailure(new IOException(jobject.toString()));
                    } catch (JSONException ex) {
                    }
                }
            }
            requestParamsTmp = queueBdtIfRequestParams.poll();
        }
    }

    /**
     * 返回错误信息
     * @param errnoValue 错误码
     * @param error  错误信息
     * @param request request对象
     */
    public final void reportError(int errnoValue, String error, BdtlsRequest request) {
        // Errors for a null request are silently dropped.
        if (request != null) {
            request.onError(errnoValue, error);
        }
    }

    /**
     * 获取请求队列参数
     */
    @NonNull
    public synchronized ConcurrentLinkedQueue<BdtlsModel.BdtlsRequestParams> getRequestQueue(String key) {
        // An empty key gets a new queue that is not stored. The method is synchronized so two
        // threads cannot create separate queues for the same key.
        if(TextUtils.isEmpty(key)){
            return new ConcurrentLinkedQueue<>();
        }
        ConcurrentLinkedQueue<BdtlsModel.BdtlsRequestParams> queueBdtIfRequestParams = requestQueueMap.get(key);
        if (queueBdtIfRequestParams == null) {
            queueBdtIfRequestParams = new ConcurrentLinkedQueue<>();
            requestQueueMap.put(key, queueBdtIfRequestParams);
        }
        return queueBdtIfRequestParams;
    }

    /**
     * 获取会话参数
     */
    @NonNull
    public synchronized BdtlsModel.SessionParams getSessionParams(String key) {
        // An empty key gets an unstored session whose token is that empty key. Otherwise the
        // session is created once per key under this lock and then reused.
        if(TextUtils.isEmpty(key)){
            BdtlsModel.SessionParams params =  new BdtlsModel.SessionParams();
            params.setToken(key);
            return params;
        }
        BdtlsModel.SessionParams params =  sessionParamsMap.get(key);
        if (params == null) {
            params = new BdtlsModel.SessionParams();
            params.setToken(key);
            sessionParamsMap.put(key, params);
        }
        return params;
    }
}
