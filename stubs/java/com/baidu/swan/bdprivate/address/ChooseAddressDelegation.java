// Stand-in for the maker's closed mini-program engine: the address picker the engine opens in the
// host.
package com.baidu.swan.bdprivate.address;

public class ChooseAddressDelegation {
    public interface ChooseAddressResult {
        /**
         * The id of the address picked.
         */
        void a(String addressId);

        /**
         * Closed without a pick.
         */
        void b();
    }
}
