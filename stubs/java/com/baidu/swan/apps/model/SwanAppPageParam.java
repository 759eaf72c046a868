// Stand-in for the maker's closed mini-program engine: a page's route (path and query) as the
// page manager and page history keep it.
package com.baidu.swan.apps.model;

public class SwanAppPageParam {
    public String page;
    public String params;

    /**
     * The page path of param, null for no param.
     */
    public static String getPagePath(SwanAppPageParam param) {
        return param == null ? null : param.page;
    }

    /**
     * The route as a page opens it: "path?query" ("path" without a query, "" for no param).
     */
    public static String format(SwanAppPageParam param) {
        if (param == null || param.page == null) {
            return "";
        }
        return param.params == null || param.params.isEmpty() ? param.page : param.page + "?" + param.params;
    }
}
