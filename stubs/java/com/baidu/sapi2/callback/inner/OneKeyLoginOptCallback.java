// Stand-in for the maker's closed sign-in SDK (sapi2): one-key login option result; not offered.
package com.baidu.sapi2.callback.inner;

public interface OneKeyLoginOptCallback {
}
