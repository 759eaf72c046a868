/*
 * One choice in a selection list: its display text and whether it is selected, which
 * SelectItemAdapter reads to decide whether to show the check icon.
 */
package com.baidu.newbridge.main.enquiry.model;

import com.baidu.newbridge.utils.KeepAttr;

public class SelectItem implements KeepAttr {

    private String text;

    private boolean isSelect;

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setText(String text) {
        this.text = text;
    }
}
