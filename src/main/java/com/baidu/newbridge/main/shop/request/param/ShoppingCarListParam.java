/*
 * Empty body whose class alone selects the cart list endpoint.
 */
package com.baidu.newbridge.main.shop.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class ShoppingCarListParam implements KeepAttr {
}
