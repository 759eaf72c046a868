// Stand-in for the maker's closed sign-in SDK (sapi2): the carrier's one-key login; not offered.
package com.baidu.sapi2.outsdk;

public class OneKeyLoginSdkCall {
    public interface TokenListener {
    }
}
