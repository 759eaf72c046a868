/*
 * Builds a one-character SpannableString whose single character carries an image span, so a
 * drawable resource can sit inside text.
 */
package com.baidu.newbridge.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.baidu.newbridge.main.im.emotion.view.ImageSpanAlignCenter;

public class SpanStringUtils {

    public static SpannableString createCenteredImageSpan(Context context, int resId, int left, int top, int right, int bottom) {
        Drawable d = context.getResources().getDrawable(resId);
        d.setBounds(left, top, right, bottom);
        // The span covers exactly this character, index 0 to 1.
        SpannableString ss = new SpannableString("A");
        // Span size comes from the bounds; for example, bounds 0,0,40,20 give a 40 by 20 span.
        ImageSpanAlignCenter imageSpan = new ImageSpanAlignCenter(d, right - left, bottom - top);
        ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
