/*
 * A 10 dp tall, full-width grey block that separates groups of rows in LabelView. It carries no
 * label data and reports tag -1, so taps on it are not reported.
 */
package com.baidu.crm.customui.label;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.utils.ScreenUtil;

/**
 * Broad grey gap that separates groups of rows.
 */
public class LabelWideLineView extends View implements BaseLabelView {

    public LabelWideLineView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
    }

    @Override
    public View getLabelView() {
        // Params already set are kept. Otherwise these stop LabelView.addItem from applying
        // wrap-content, which would leave this empty View with no height.
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dp2px(getContext(), 10)));
        }
        return this;
    }

    @Override
    public LabelData getLabelData() {
        return null;
    }

    @Override
    public void setLabelData(LabelData labelData) {
    }

    @Override
    public int getViewTag() {
        return -1;
    }
}
