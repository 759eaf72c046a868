package com.baidu.newbridge.utils.net;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Mock switch of one request path, shown in the debug panel under its module name.
 */
public class MockConfig implements KeepAttr {

    public String moduleName;

    public String urlPath;

    public boolean mock;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public boolean isMock() {
        return mock;
    }

    public void setMock(boolean mock) {
        this.mock = mock;
    }
}
