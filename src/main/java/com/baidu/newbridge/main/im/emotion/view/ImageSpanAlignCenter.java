/*
 * Draws an image span whose drawable is sized to explicit bounds or, when both bounds are 0, to a
 * square as wide as the paint's recommended line spacing. draw and getSize share one sized
 * drawable through a weak cache, and getSize copies the paint's font metrics so the span leaves
 * the line height unchanged. With explicit bounds the image is centered vertically on the text;
 * otherwise its top sits at the font ascent. An optional colored rectangle can be drawn over the
 * image at the same spot, and extraOffset shifts both and widens the span.
 */
package com.baidu.newbridge.main.im.emotion.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.application.NewBridgeApplication;

import java.lang.ref.WeakReference;

/**
 * 与文字上下居中对齐的图片 Span
 */
public class ImageSpanAlignCenter extends ImageSpan {
    private int extraOffset;
    private boolean drawExtra;


    /**
     * Held weakly, so once it is collected getSizedDrawable fetches the drawable again and applies
     * the bounds again.
     */
    private WeakReference<Drawable> cachedDrawable;

    private int boundsWidth;

    private int boundsHeight;

    public ImageSpanAlignCenter(Drawable d) {
        this(d, 0, 0);
    }

    public ImageSpanAlignCenter(Drawable d, int boundsWidth, int boundsHeight) {
        super(d);
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
    }

    /**
     * A new placeholder is made on every draw and sized by the same rule as the image, so it
     * covers the image exactly.
     */
    private Drawable createPlaceholder(Paint paint) {
        ColorDrawable cd = new ColorDrawable(NewBridgeApplication.appContext.getResources().getColor(R.color.chat_copy_select_bg));
        if (boundsWidth == 0 && boundsHeight == 0) {
            cd.setBounds(new Rect(0, 0, paint.getFontMetricsInt(null), paint.getFontMetricsInt(null)));
        } else {
            cd.setBounds(new Rect(0, 0, boundsWidth, boundsHeight));
        }
        return cd;
    }

    public int getExtraOffset() {
        return extraOffset;
    }

    public boolean getDrawExtra() {
        return drawExtra;
    }

    private Drawable getSizedDrawable(Paint paint) {
        Drawable d = cachedDrawable != null ? cachedDrawable.get() : null;
        if (d == null) {
            d = getDrawable();
            if (boundsWidth == 0 && boundsHeight == 0) {
                d.setBounds(new Rect(0, 0, paint.getFontMetricsInt(null), paint.getFontMetricsInt(null)));
            } else {
                d.setBounds(new Rect(0, 0, boundsWidth, boundsHeight));
            }
            cachedDrawable = new WeakReference<Drawable>(d);
        }
        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        Drawable b = getSizedDrawable(paint);
        canvas.save();
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fm);
        Rect rect = b.getBounds();

        int transY;
        // Worked example: baseline y 100, ascent -40, descent 10, image 30 high gives 100 - 40 +
        // 25 - 15 = 70, so the image spans 70 to 100, centered at 85 like the text from 60 to 110.
        if (boundsWidth == 0 && boundsHeight == 0) {
            transY = y + fm.ascent;
        } else {
            // 下面这行是实现上下居中的关键
            transY = y + fm.ascent + (fm.descent - fm.ascent) / 2 - (rect.bottom - rect.top) / 2;
        }

        // save and restore keep this translation from affecting later drawing on the shared
        // canvas.
        canvas.translate(x + getExtraOffset(), transY);
        b.draw(canvas);
        canvas.restore();
        if (getDrawExtra()) {
            canvas.save();
            canvas.translate(x + getExtraOffset(), transY);
            Drawable extra = createPlaceholder(paint);
            extra.draw(canvas);
            canvas.restore();
        }
    }

    public void setDrawExtra(boolean drawExtra) {
        this.drawExtra = drawExtra;
    }

    public void setExtraOffset(int extraOffset) {
        this.extraOffset = extraOffset;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getSizedDrawable(paint);
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(pfm);
            // keep it the same as paint's fm
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        // The width is the drawable's right edge plus extraOffset, so the offset both shifts the
        // image and reserves that much space before it.
        return rect.right + getExtraOffset();
    }
}
