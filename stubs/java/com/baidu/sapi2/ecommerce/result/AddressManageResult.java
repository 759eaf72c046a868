// Stand-in for the maker's closed sign-in SDK (sapi2): the address manager's result; on 0, map
// holds the picked address.
package com.baidu.sapi2.ecommerce.result;

import com.baidu.sapi2.result.SapiResult;

import java.util.Map;

public class AddressManageResult extends SapiResult {
    public Map<String, String> map;
}
