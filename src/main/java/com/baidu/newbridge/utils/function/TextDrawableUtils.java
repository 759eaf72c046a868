/*
 * Sets a TextView's text to a row of inline images followed by the given string. Each TextDrawable
 * becomes a centered image span built by SpanStringUtils, with its width and height passed through
 * ScreenUtil.b and a vertical offset taken from the font metrics, and each span is followed by a
 * space.
 */
package com.baidu.newbridge.utils.function;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.utils.SpanStringUtils;

import java.util.List;

public class TextDrawableUtils {

    public static void setTextWithDrawables(TextView textView, String content, List<TextDrawable> drawableList) {
        SpannableStringBuilder content2 = new SpannableStringBuilder();
        int verticalCenterOffset = 0;
        try {
            // ascent and top are negative, so ascent minus top is the gap above the ascent; for
            // example top -30 and ascent -24 give 6, and the offset is 3.
            int textHeight = (int) textView.getPaint().getFontMetrics().ascent - (int) textView.getPaint().getFontMetrics().top;
            verticalCenterOffset = textHeight / 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A metrics failure leaves the offset at 0, and a negative result is raised to 0.
        verticalCenterOffset = Math.max(0, verticalCenterOffset);
        Context context = textView.getContext();
        // Images are added only when ListUtil.b returns false for the list.
        if (!ListUtil.b(drawableList)) {
            for (TextDrawable textDrawable : drawableList) {
                // The same offset goes into the fourth argument and is added to the scaled height
                // in the last one.
                CharSequence imageSpan = SpanStringUtils.createCenteredImageSpan(
                        context,
                        textDrawable.drawable,
                        0,
                        verticalCenterOffset,
                        ScreenUtil.b(context, textDrawable.width),
                        ScreenUtil.b(context, textDrawable.height) + verticalCenterOffset);
                content2.append(imageSpan);
                content2.append(" ");
            }
        }
        // A null or empty content leaves only the images and their trailing spaces.
        if (!TextUtils.isEmpty(content)) {
            content2.append(content);
        }
        textView.setText(content2);
    }
}
