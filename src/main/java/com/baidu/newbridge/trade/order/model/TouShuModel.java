/*
 * Maps string keys to TouShuDataModel entries; all behaviour comes from HashMap.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.HashMap;

public class TouShuModel extends HashMap<String, TouShuDataModel> implements KeepAttr {

}
