// Stand-in for the maker's closed sign-in SDK (sapi2): the address manager's colour slots.
package com.baidu.sapi2.ecommerce.enums;

public enum PassAddrColorLocation {
    ADDRESS_ITEM_IC_TEXT_COLOR, ADDRESS_ITEM_IC_BG_COLOR, ADD_ADDRESS_BTN_BG, ADD_ADDRESS_BTN_BG_DARKMODE
}
