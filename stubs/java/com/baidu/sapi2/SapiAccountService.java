// Stand-in for the maker's closed sign-in SDK (sapi2): session services of the signed-in account.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.SapiResult;

import java.util.HashMap;
import java.util.List;

public class SapiAccountService {

    /**
     * The stoken of the session for product line tpl, derived from the session value; fails with
     * BDUSS_EXPIRED when nobody is signed in.
     */
    public void getTplStoken(GetTplStokenCallback callback, String tpl, List<String> urls) {
        callback.onStart();
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        GetTplStokenResult result = new GetTplStokenResult();
        result.tplStokenMap = new HashMap<>();
        if (account == null) {
            result.setResultCode(SapiResult.ERROR_CODE_LOGIN);
            result.failureType = GetTplStokenResult.FailureType.BDUSS_EXPIRED;
            callback.onFailure(result);
        } else {
            result.setResultCode(0);
            result.tplStokenMap.put(tpl, SapiAccountManager.sessionOf(account.bduss + tpl));
            callback.onSuccess(result);
        }
        callback.onFinish();
    }
}
