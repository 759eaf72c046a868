// Stand-in for the maker's closed sign-in SDK (sapi2): what the address manager reports.
package com.baidu.sapi2.ecommerce.callback;

import com.baidu.sapi2.ecommerce.result.AddressManageResult;

public interface AddressManageCallback {
    void onFinish(AddressManageResult result);
}
