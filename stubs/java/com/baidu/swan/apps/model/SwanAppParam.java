// Stand-in for the maker's closed mini-program engine: the parameters a page was opened with.
package com.baidu.swan.apps.model;

public class SwanAppParam {
    public final String pagePath;

    public SwanAppParam(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getPagePath() {
        return pagePath;
    }
}
