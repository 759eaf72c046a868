/*
 * Callbacks for the specification selector expanding or collapsing, with its collapsed height.
 */
package com.baidu.newbridge.detail.dialog.view;

/**
 * 商品规格展示回调
 */
public interface OnGoodsSpecificationShowListener {
    void onExpanded();

    void onCollapsed(int collapsedHeight);
}
