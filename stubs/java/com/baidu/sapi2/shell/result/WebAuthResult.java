// Stand-in for the maker's closed sign-in SDK (sapi2): the result of a login page on this
// device.
package com.baidu.sapi2.shell.result;

import com.baidu.sapi2.result.SapiResult;

public class WebAuthResult extends SapiResult {
}
