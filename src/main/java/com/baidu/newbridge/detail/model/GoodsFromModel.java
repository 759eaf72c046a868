package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Where the goods entry comes from. The app reads none of its fields.
 */
public class GoodsFromModel implements KeepAttr {
}
