// Stand-in for the engine's secure-transport (bdtls) request settings: where a request goes, its
// method, body and headers, the session it rides on and who hears the handshake stages.
package com.baidu.swan.bdtls.open.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class BdtlsRequestConfig {
    public String url;
    public String method = "POST";
    public String contentType = "application/json";
    public byte[] body;
    public Map<String, String> headers = new LinkedHashMap<>();
    public String sessionKey = BdtlsModel.DEFAULT_TOKEN;
    public BdtlsRequestStageListener stageListener;

    public BdtlsRequestConfig(String url, String method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public enum BdtlsRequestStage {
        HANDSHAKE_START, HANDSHAKE_END
    }

    public interface BdtlsRequestStageListener {
        void onStageChanged(BdtlsRequestStage stage);
    }
}
