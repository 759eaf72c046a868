package com.baidu.crm.customui.label;

import android.view.View;

/**
 * One row of a LabelView. getViewTag is the id reported on click and used by setItemTip and
 * setItemVisible; rows that are no item (divider lines) answer -1.
 */
public interface BaseLabelView {

    View getLabelView();

    LabelData getLabelData();

    void setLabelData(LabelData labelData);

    int getViewTag();
}
