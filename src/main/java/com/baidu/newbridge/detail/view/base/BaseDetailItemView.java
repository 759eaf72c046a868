/*
 * Item view contract that supplies a content view and a name, and can refresh itself.
 */
package com.baidu.newbridge.detail.view.base;

import android.view.View;

/**
 * 商品详情页的条目视图
 */
public interface BaseDetailItemView {

    View getContentView();

    String getName();

    void refresh();
}
