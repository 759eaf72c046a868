/*
 * Supplies a logout entry for a label list. It inflates a fixed layout, carries an integer tag
 * from the caller and holds no label data.
 */
package com.baidu.newbridge.main.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.label.BaseLabelView;
import com.baidu.crm.customui.label.LabelData;

/**
 * <pre>
 * 包名: com.baidu.newbridge.main.mine.view
 * </pre>
 */
public class LogoutItemView implements BaseLabelView {

    public Context context;
    public int viewTag;

    public LogoutItemView(@NonNull Context context, int viewId) {
        this.viewTag = viewId;
        this.context = context;
    }

    @Override
    public View getLabelView() {
        // Each call inflates a fresh view. With a null root, the attachToRoot flag has no effect.
        return LayoutInflater.from(context).inflate(R.layout.view_logout_label, null, true);
    }

    @Override
    public LabelData getLabelData() {
        // No data is kept: this returns null, and setLabelData ignores its argument.
        return null;
    }

    @Override
    public void setLabelData(LabelData labelData) {

    }

    @Override
    public int getViewTag() {
        return viewTag;
    }
}
