/*
 * Holds the sizes, spacing and background drawable used to build the pager's indicator dots; it is
 * a plain mutable holder with public fields and matching getters and setters, and stores raw
 * numbers that the pager converts with ScreenUtil.b before use.
 */
package com.baidu.crm.customui.viewpager;

/**
 * LoopViewPager.initIndicatorConfig fills in defaults of height 5, width 5, bottom margin 10 and
 * margin 2; a replacement object only affects indicators built after it is set.
 */
public class IndicatorConfig {

    /**
     * 指示器高度
     */
    public int indicatorHeight;

    /**
     * 指示器距离底部高度
     */
    public int bottomMargin;

    /**
     * 指示器宽度
     */
    public int indicatorWidth;

    /**
     * 资源图片
     */
    public int backgroundRes;

    /**
     * 指示器间距
     */
    public int indicatorMargin;

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getIndicatorMargin() {
        return indicatorMargin;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }
}
