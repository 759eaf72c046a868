/*
 * Callback that receives the specification item just selected.
 */
package com.baidu.newbridge.detail.dialog.view;

import com.baidu.newbridge.detail.model.GoodsSpecificationItem;

/**
 * 商品规格选中回调
 */
public interface OnGoodsSpecificationSelectListener {
    void onSpecificationSelected(GoodsSpecificationItem item);
}
