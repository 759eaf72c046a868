/*
 * Holds one clickable image and its vertical range, [min, max), in text coordinates, for
 * ScrollTextView's tap matching.
 */
package com.baidu.newbridge.view.textview;

import com.baidu.newbridge.detail.utils.ClickableImage;

public class SpannedItem {

    private int min, max;
    private ClickableImage image;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public ClickableImage getImage() {
        return image;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setImage(ClickableImage image) {
        this.image = image;
    }

    /**
     * Returns true only on a hit, after firing the image's click with no View, so callers stop
     * searching.
     */
    public boolean click(float y) {
        if(y < min || y >= max){
            return false;
        }
        image.onClick(null);
        return true;
    }
}
