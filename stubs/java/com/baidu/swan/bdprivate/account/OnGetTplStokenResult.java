// Stand-in for the maker's closed mini-program engine: the host account's stokens a mini-program
// asked for.
package com.baidu.swan.bdprivate.account;

import java.util.Map;

public class OnGetTplStokenResult {
    public int a;
    /**
     * Stoken by product line (tpl).
     */
    public Map<String, String> b;

    public interface OnGetTplStokenCallback {
        void onStart();

        /**
         * Success.
         */
        void a(OnGetTplStokenResult result);

        /**
         * Failure.
         */
        void b(OnGetTplStokenResult result);

        void onFinish();
    }
}
