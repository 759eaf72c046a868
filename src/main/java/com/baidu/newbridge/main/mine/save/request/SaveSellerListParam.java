/*
 * An empty type that SaveRequest registers for /collect/list with seller results.
 */
package com.baidu.newbridge.main.mine.save.request;

import com.baidu.newbridge.utils.KeepAttr;

public class SaveSellerListParam implements KeepAttr {
}
