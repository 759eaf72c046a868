// Stand-in for the maker's closed mini-program engine: one loaded mini-program, known by its URL
// (scheme://swan/<app key>/<page path>).
package com.baidu.swan.apps.runtime;

import android.net.Uri;

import com.baidu.swan.apps.account.SwanAppAccount;
import com.baidu.swan.apps.launch.model.SwanAppProperties;
import com.baidu.swan.apps.process.messaging.client.SwanAppMessengerClient;
import com.baidu.swan.apps.setting.SwanAppSetting;

import java.util.List;
import java.util.UUID;

public class SwanApp {
    public final String url;
    /**
     * The app key: the first path segment of the URL.
     */
    public final String id;
    public final SwanAppSetting setting = new SwanAppSetting();
    public final SwanAppProperties info;
    /**
     * Names this run of the mini-program.
     */
    public final String sessionId = UUID.randomUUID().toString();

    public SwanApp(String url) {
        this.url = url;
        List<String> segments = Uri.parse(url).getPathSegments();
        id = segments.isEmpty() ? "" : segments.get(0);
        info = new SwanAppProperties(url);
    }

    /**
     * The mini-program loaded now, or null.
     */
    public static SwanApp M() {
        return Swan.I().app;
    }

    public static SwanApp get() {
        return M();
    }

    public String getAppId() {
        return id;
    }

    public SwanAppSetting getSetting() {
        return setting;
    }

    public SwanAppSetting l0() {
        return setting;
    }

    public String getAppKey() {
        return id;
    }

    public SwanAppProperties getInfo() {
        return info;
    }

    public SwanAppProperties getLaunchInfo() {
        return info;
    }

    public SwanAppProperties a0() {
        return info;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The mini-program's properties: what it was launched with and its package's facts.
     */
    public SwanAppProperties getProperties() {
        return info;
    }

    public final SwanAppAccount account = new SwanAppAccount();

    public SwanAppAccount getAccount() {
        return account;
    }

    /**
     * Still the running mini-program, with its screen alive.
     */
    public boolean isAvailable() {
        return Swan.get().getApp() == this && Swan.get().getActivity() != null;
    }

    /**
     * Its screen is not in front (or gone).
     */
    public boolean isAppInvisible() {
        com.baidu.swan.apps.framework.ISwanFrameContainer container = Swan.get().getFrameContainer();
        return !isAvailable() || container == null || container.isBackground();
    }

    /**
     * Its end of the messenger to the main process, null once it no longer runs.
     */
    public SwanAppMessengerClient getMessengerClient() {
        return isAvailable() ? new SwanAppMessengerClient() : null;
    }
}
