// Stand-in for the maker's closed mini-program engine: what an API object works in: the context of
// the page's screen and the page's callback handler, which takes the API's later answers.
package com.baidu.swan.apps.api.base;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;

public interface ISwanApiContext {
    Context getContext();

    CallbackHandler getCallbackHandler();
}
