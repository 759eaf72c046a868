/*
 * Empty body; recommendation inputs are sent as config parameters.
 */
package com.baidu.newbridge.detail.request;

import com.baidu.newbridge.utils.KeepAttr;

public class GoodsRecommendParam implements KeepAttr {

}
