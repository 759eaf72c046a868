// Stand-in for the maker's closed payment SDK (poly cashier): the wallet's answer to one payment,
// which no payment here reaches.
package com.baidu.poly.wallet;

public class WalletPayResult {
}
