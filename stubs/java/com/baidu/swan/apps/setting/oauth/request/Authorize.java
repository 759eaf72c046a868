// Stand-in for the maker's closed mini-program engine: the authorization request for a scope.
package com.baidu.swan.apps.setting.oauth.request;

public class Authorize {
    /**
     * A finished authorization: the scope and whether the user granted it.
     */
    public static class Result {
        public final String scope;
        public final boolean granted;

        public Result(String scope, boolean granted) {
            this.scope = scope;
            this.granted = granted;
        }
    }
}
