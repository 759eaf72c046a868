// Stand-in for the maker's closed sign-in SDK (sapi2): the host app's map and location, which
// the address manager may ask for.
package com.baidu.sapi2.ecommerce.callback;

import com.baidu.pass.ecommerce.callback.GetLocationCallback;

public interface MapStatusAndLocateCallback {
    boolean isMapInitSuccess();

    void requestLocation(GetLocationCallback callback);
}
