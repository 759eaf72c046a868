package com.baidu.newbridge.net;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.newbridge.debug.domain.DebugDomainListModel;
import com.baidu.newbridge.utils.data.manger.DataManger;

/**
 * Hosts of the app's servers. They all follow the host chosen on the debug domain screen
 * (DoMainActivity saves it as the current entry of DebugDomainListModel), or the online host
 * when none is saved. Read on every call, so a saved host applies to URLs built after it.
 */
public class BridgeGatewayApi {

    public static final String ONLINE_HOST = "https://b2b.baidu.com";

    /**
     * Path of the API gateway under the host; buildApiUrl puts it before each API path.
     */
    public static final String BRIDGE_PATH = "/crm/web/b2b";

    public static String getB2bHost() {
        DebugDomainListModel model = (DebugDomainListModel) DataManger.getInstance().getData(DebugDomainListModel.class);
        if (model != null && !TextUtils.isEmpty(model.getCurrent())) {
            return model.getCurrent();
        }
        return ONLINE_HOST;
    }

    public static String getBaseUrl() {
        return getB2bHost();
    }

    public static String getApiHost() {
        return getB2bHost();
    }

    public static String getGatewayHost() {
        return getB2bHost();
    }

    public static String getBridgePath() {
        return BRIDGE_PATH;
    }

    /**
     * True when the URL is on the same host as the b2b host, e.g. "https://b2b.baidu.com/m/a" with
     * the online host; the scheme and port are not compared.
     */
    public static boolean isBridgeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(getB2bHost()).getHost());
    }
}
