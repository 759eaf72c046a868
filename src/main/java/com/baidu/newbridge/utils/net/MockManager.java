/*
 * Keeps, per URL path, whether requests go to the mock server, along with a module name, and
 * persists these flags in preferences. Entries are added only while the debug view is open, and
 * the first entry for a path wins, so flags loaded from preferences before registration override
 * the defaults registered later. AppRequest reads isMock when it picks a URL.
 */
package com.baidu.newbridge.utils.net;

import android.text.TextUtils;

import com.baidu.crm.utils.GsonUtils;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.debug.view.Debug;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MockManager {

    /**
     * Keyed by URL path; insertion order is kept, so getConfigList and the saved JSON list paths
     * in the order they were first added.
     */
    public LinkedHashMap<String, MockConfig> configs = new LinkedHashMap<>();

    public static MockManager instance;

    public static String mockBaseUrl = "https://easy-mock.bookset.io/mock/YOUR_PROJECT_ID/crm/web/b2b";

    public static String mockUrlKey = "mock_url_key";

    public static MockManager getInstance() {
        if (instance == null) {
            instance = new MockManager();
        }
        return instance;
    }

    /**
     * Empty paths, closed debug view and already-known paths are all ignored, so a later call can
     * never change an existing flag.
     */
    public void addConfig(String moduleName, String url, boolean isMock) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!Debug.getInstance().isOpen() || findConfig(url) != null) {
            return;
        }
        MockConfig config = new MockConfig();
        config.setMock(isMock);
        config.setModuleName(moduleName);
        config.setUrlPath(url);
        configs.put(url, config);
    }

    public void addConfigs(List<MockConfig> configList) {
        if (configList == null || configList.size() == 0) {
            return;
        }
        for (MockConfig config : configList) {
            String url = config.getUrlPath();
            String moduleName = config.getModuleName();
            addConfig(moduleName, url, config.isMock());
        }
    }

    public final MockConfig findConfig(String url) {
        return configs.get(url);
    }

    public ArrayList<MockConfig> getConfigList() {
        ArrayList<MockConfig> arrayList = new ArrayList<>();
        for (Map.Entry<String, MockConfig> entry : configs.entrySet()) {
            MockConfig config = entry.getValue();
            arrayList.add(config);
        }
        return arrayList;
    }

    /**
     * Paths with no entry count as not mocked, which covers every path when the debug view was
     * closed during registration.
     */
    public boolean isMock(String url) {
        MockConfig config = findConfig(url);
        if (config != null) {
            return config.isMock();
        }
        return false;
    }

    public void loadFromPreferences() {
        if(!Debug.getInstance().isOpen()){
            return;
        }
        String configStr = PreferencesUtil.getString(mockUrlKey, "");
        // The parsed list goes through addConfigs, which returns early on a null or empty list, so
        // nothing saved means nothing added.
        List<MockConfig> configList = (List<MockConfig>) GsonUtils.fromJson(configStr, new TypeToken<List<MockConfig>>() {
        }.getType());
        addConfigs(configList);
    }

    public void saveToPreferences() {
        if(!Debug.getInstance().isOpen()){
            return;
        }
        // Reads the singleton's list rather than this object's, so saving always reflects the
        // shared instance.
        ArrayList<MockConfig> configList = MockManager.getInstance().getConfigList();
        String json = GsonUtils.toJson(configList);
        PreferencesUtil.putString(mockUrlKey, json);
    }

}
