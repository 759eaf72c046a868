// Stand-in for the maker's closed payment SDK: WeChat automatic-renewal signing, which no
// payment here uses.
package com.baidu.payment;

public class WechatSignAutoRenewImp {
    public static final WechatSignAutoRenewImp instance = new WechatSignAutoRenewImp();

    public static WechatSignAutoRenewImp getInstance() {
        return instance;
    }
}
