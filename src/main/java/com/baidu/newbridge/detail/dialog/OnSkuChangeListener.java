/*
 * Callback interface that receives the changed list of SKU models.
 */
package com.baidu.newbridge.detail.dialog;

import com.baidu.newbridge.detail.model.SkuListModel;

import java.util.List;

public interface OnSkuChangeListener {

    void onSkuChanged(List<SkuListModel> skus);
}
