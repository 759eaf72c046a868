/*
 * Empty body; the request's data travels as config parameters.
 */
package com.baidu.newbridge.detail.request;

import com.baidu.newbridge.utils.KeepAttr;

public class GoodsDetailParam implements KeepAttr {

}
