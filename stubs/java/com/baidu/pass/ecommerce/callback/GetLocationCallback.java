// Stand-in for the maker's closed sign-in SDK (pass ecommerce): where the host app returns the
// location the address manager asked for.
package com.baidu.pass.ecommerce.callback;

public interface GetLocationCallback {
    void a(double latitude, double longitude);
}
