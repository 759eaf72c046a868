// Stand-in for the maker's closed mini-program engine: the common parameters of a host that adds
// none: URLs stay as they are.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCommonParam;

public class DefaultSwanAppCommonParamImpl implements ISwanAppCommonParam {
    @Override
    public String processUrl(String url) {
        return url;
    }
}
