/*
 * An empty type that SaveRequest registers against the /collect/add path.
 */
package com.baidu.newbridge.main.mine.save.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AddSaveGoodsParam implements KeepAttr {
}
