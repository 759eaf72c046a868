package com.baidu.newbridge.utils.function;

/**
 * An icon that TextDrawableUtils draws before a text, sized in dp.
 */
public class TextDrawable {
    public int drawable;
    public int width;
    public int height;

    public TextDrawable(int drawable, int width, int height) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
    }
}
