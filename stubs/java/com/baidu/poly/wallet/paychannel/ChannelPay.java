// Stand-in for the maker's closed payment SDK (poly cashier): the pay channels the cashier may
// offer; this stand-in offers none.
package com.baidu.poly.wallet.paychannel;

public class ChannelPay {
}
