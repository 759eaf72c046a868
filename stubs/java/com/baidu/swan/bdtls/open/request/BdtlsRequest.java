// Stand-in for the engine's request base of the secure transport (bdtls): what the session
// controller needs of a request (method, session, stage listener, sending, failing).
package com.baidu.swan.bdtls.open.request;

import com.baidu.swan.bdtls.open.model.BdtlsRequestConfig;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BdtlsRequest {
    public BdtlsRequestConfig config;
    /** Whether the body being sent is a sealed record (false once the session is downgraded). */
    public boolean encrypted;

    public String getMethod() {
        return config.method;
    }

    public String getSessionKey() {
        return config.sessionKey;
    }

    public BdtlsRequestConfig.BdtlsRequestStageListener getStageListener() {
        return config.stageListener;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /** Sends body: a base64 record when encrypted, else the plain body (null for bodiless methods). */
    public abstract void send(byte[] body);

    public abstract void onFailure(IOException e);

    /** A failure before sending: errno and text, as the handshake failures report them. */
    public void onError(int errno, String errorInfo) {
        try {
            onFailure(new IOException(new JSONObject().put("errno", errno).put("errorInfo", errorInfo).toString()));
        } catch (JSONException e) {
            onFailure(new IOException(errorInfo));
        }
    }
}
