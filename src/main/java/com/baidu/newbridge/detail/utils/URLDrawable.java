/*
 * Placeholder drawable whose bitmap is filled in after loading. It paints that bitmap unscaled at
 * the top-left corner of its bounds.
 */
package com.baidu.newbridge.detail.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class URLDrawable extends BitmapDrawable {

    public Bitmap bitmap;

    public OnBitmapDrawListener drawListener;

    @Override
    public void draw(Canvas canvas) {
        // A null bitmap draws nothing, and a recycled one only notifies the listener.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, getBounds().left, getBounds().top, getPaint());
        } else if (bitmap != null && drawListener != null) {
            drawListener.onBitmapDraw();
        }
    }

    /**
     * 不做处理, 图片的Bounds由{@link DetailImageGetter#getDrawable(String)}设置
     */
    public void setWidth(int width) {
    }

}
