/*
 * A 1-pixel-high separator row for LabelView. It fills the width and starts 16 dp in from the
 * left. It has no label data and reports tag -1, so taps on it are never passed to the click
 * listener.
 */
package com.baidu.crm.customui.label;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.utils.ScreenUtil;

/**
 * Hairline between two rows, indented on the left like the row text.
 */
public class LabelThinLineView extends View implements BaseLabelView {

    public LabelThinLineView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public View getLabelView() {
        // Params are built only when none are set, so params a caller set earlier are kept.
        // Because params are then present, LabelView.addItem skips its own default. The height of
        // 1 is in pixels, not dp.
        if (getLayoutParams() == null) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = ScreenUtil.dp2px(getContext(), 16);
            setLayoutParams(params);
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
        // LabelView.addItem treats tag -1 as a row that does not report clicks.
        return -1;
    }
}
