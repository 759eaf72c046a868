// Stand-in for the engine's host hooks of the secure transport (bdtls): the server it talks to
// (the app's host setting), switches, the default host config, the device id and URL adapting.
package com.baidu.swan.bdtls.open.ioc;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.http.request.HttpRequestBuilder;
import com.baidu.swan.bdtls.open.BdtlsHostConfig;
import com.baidu.swan.bdtls.open.BdtlsManager;

import java.util.UUID;

public class BdtlsRuntime {
    public static volatile IBdtlsContext context = new DefaultContext();

    public static IBdtlsContext getContext() {
        return context;
    }

    public interface IBdtlsContext {
        String getServerUrl();

        boolean getSwitch(String name, boolean defaultValue);

        BdtlsHostConfig getDefaultHostConfig();

        String getUid();

        void adaptUrl(String url, HttpRequestBuilder<?> builder);
    }

    public static class DefaultContext implements IBdtlsContext {

        @Override
        public String getServerUrl() {
            return BridgeGatewayApi.getB2bHost();
        }

        /** Switches are read from the "bdtls_switch" preferences, the default when unset. */
        @Override
        public boolean getSwitch(String name, boolean defaultValue) {
            return prefs().getBoolean(name, defaultValue);
        }

        /** The server's host, valid for a day. */
        @Override
        public BdtlsHostConfig getDefaultHostConfig() {
            String host = Uri.parse(getServerUrl()).getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            BdtlsHostConfig config = new BdtlsHostConfig();
            config.host = host;
            config.expireTime = System.currentTimeMillis() + 24 * 3600 * 1000L;
            return config;
        }

        /** A random id made once and kept in preferences. */
        @Override
        public synchronized String getUid() {
            String uid = prefs().getString("uid", null);
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                prefs().edit().putString("uid", uid).apply();
            }
            return uid;
        }

        /** Points the request at the configured host when one is set. */
        @Override
        public void adaptUrl(String url, HttpRequestBuilder<?> builder) {
            BdtlsHostConfig config = BdtlsManager.getInstance().getHostConfig();
            if (config != null && !TextUtils.isEmpty(config.host) && !TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String port = uri.getPort() > 0 ? ":" + uri.getPort() : "";
                builder.url(uri.buildUpon().encodedAuthority(config.host + port).build().toString());
            }
        }

        static SharedPreferences prefs() {
            return AppRuntime.a().getSharedPreferences("bdtls_switch", Context.MODE_PRIVATE);
        }
    }
}
