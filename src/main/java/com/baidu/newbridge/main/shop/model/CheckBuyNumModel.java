/*
 * Plain data holder for a buy number, a maximum and a minimum, all long, plus a selected flag. No
 * setter checks the range, so buyNum can fall outside minValue to maxValue unless callers keep it
 * inside.
 */
package com.baidu.newbridge.main.shop.model;

import com.baidu.newbridge.utils.KeepAttr;

public class CheckBuyNumModel implements KeepAttr{

    private long buyNum;
    private long maxValue;
    private long minValue;
    private boolean selected;

    public long getBuyNum() {
        return buyNum;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public long getMinValue() {
        return minValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBuyNum(long buyNum) {
        this.buyNum = buyNum;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
