// Stand-in for the maker's closed scheme library: one call from a mini-program page.
package com.baidu.searchbox.unitedscheme;

import org.json.JSONObject;

public class UnitedSchemeEntity {
    /**
     * The action path, e.g. /swanAPI/naRouter.
     */
    public final String path;
    /**
     * The JSON arguments the page passed.
     */
    public final String params;
    /**
     * The action's immediate answer ({status, message, data}).
     */
    public JSONObject result;

    public UnitedSchemeEntity(String path, String params) {
        this.path = path;
        this.params = params;
    }
}
