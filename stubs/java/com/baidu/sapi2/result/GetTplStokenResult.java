// Stand-in for the maker's closed sign-in SDK (sapi2): the stokens of the signed-in session, one
// per product line (tpl).
package com.baidu.sapi2.result;

import java.util.Map;

public class GetTplStokenResult extends SapiResult {
    public enum FailureType {
        BDUSS_EXPIRED
    }

    public Map<String, String> tplStokenMap;
    public FailureType failureType;
}
