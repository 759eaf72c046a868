// Stand-in for the maker's closed sign-in SDK (sapi2): receives the stokens asked for.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetTplStokenResult;

public interface GetTplStokenCallback {
    void onStart();

    void onSuccess(GetTplStokenResult result);

    void onFailure(GetTplStokenResult result);

    void onFinish();
}
