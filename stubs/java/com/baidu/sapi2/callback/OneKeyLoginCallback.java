// Stand-in for the maker's closed sign-in SDK (sapi2): one-key (carrier) login result; not offered.
package com.baidu.sapi2.callback;

public interface OneKeyLoginCallback {
}
