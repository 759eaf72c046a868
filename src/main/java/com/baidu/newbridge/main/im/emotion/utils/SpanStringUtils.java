package com.baidu.newbridge.main.im.emotion.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.im.emotion.view.ImageSpanAlignCenter;
import com.baidu.newbridge.main.im.view.CallDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds styled text: emotion tokens drawn as pictures, inline icons and sized, coloured runs.
 */
public class SpanStringUtils {

    /**
     * A candidate emotion token: a name in square brackets, e.g. [微笑].
     */
    public static final Pattern EMOTION_TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static boolean containsEmotion(String text) {
        if (text == null) {
            return false;
        }
        Matcher matcher = EMOTION_TOKEN.matcher(text);
        while (matcher.find()) {
            if (EmotionUtils.getEmojiRes(matcher.group()) != 0) {
                return true;
            }
        }
        return false;
    }

    public static SpannableString getEmotionContent(Context context, String text) {
        return getEmotionContent(context, text, false);
    }

    /**
     * Every known token becomes its picture at the text's line height; unknown tokens stay text.
     * selected covers the pictures with the selection colour, as while the copy popup is open.
     */
    public static SpannableString getEmotionContent(Context context, String text, boolean selected) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        Matcher matcher = EMOTION_TOKEN.matcher(span);
        while (matcher.find()) {
            int res = EmotionUtils.getEmojiRes(matcher.group());
            if (res != 0) {
                ImageSpanAlignCenter image = new ImageSpanAlignCenter(context.getResources().getDrawable(res));
                image.setDrawExtra(selected);
                span.setSpan(image, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * json is a message body as JSON text: a string body is its text itself.
     */
    public static SpannableString toEmotionSpannable(Context context, String json) {
        return getEmotionContent(context, json);
    }

    /**
     * A number that may be a phone number: 7 to 12 digits, a landline's area code and dash before
     * them allowed.
     */
    public static final Pattern PHONE_NUMBER = Pattern.compile("(?<!\\d)(0\\d{2,3}-)?\\d{7,12}(?!\\d)");

    /**
     * A copy of the text (its pictures kept) whose phone numbers are links; a tap on one offers to
     * call or copy it.
     */
    public static SpannableString linkPhoneNumbers(CharSequence text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        Matcher matcher = PHONE_NUMBER.matcher(span);
        while (matcher.find()) {
            final String number = matcher.group();
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    CallDialog.showCallDialog(widget.getContext(), number);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * One placeholder character covered by the picture; width and height 0 size it to the line.
     */
    public static SpannableString createImageSpan(Context context, int resId, int width, int height) {
        SpannableString span = new SpannableString("i");
        span.setSpan(new ImageSpanAlignCenter(getDrawable(context, resId), width, height), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * A picture span of widthDp by heightDp for the caller to set; drawExtra covers it with the
     * selection colour.
     */
    public static ImageSpanAlignCenter createImageSpan(Context context, int resId, boolean drawExtra, int widthDp, int heightDp) {
        ImageSpanAlignCenter span = new ImageSpanAlignCenter(getDrawable(context, resId),
                ScreenUtil.dip2px(context, widthDp), ScreenUtil.dip2px(context, heightDp));
        span.setDrawExtra(drawExtra);
        return span;
    }

    /**
     * The picture followed directly by text.
     */
    public static SpannableStringBuilder createImageSpan(Context context, int resId, int width, int height, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(createImageSpan(context, resId, width, height));
        return builder.append(text == null ? "" : text);
    }

    /**
     * The picture, a space, then text.
     */
    public static SpannableStringBuilder buildIconSpan(Context context, int resId, int width, int height, String text) {
        return createImageSpan(context, resId, width, height, " " + (text == null ? "" : text));
    }

    public static SpannableString getImageSpan(Context context, int resId) {
        return createImageSpan(context, resId, 0, 0);
    }

    public static SpannableString getImageSpanWithSize(Context context, int resId, int width, int height) {
        return createImageSpan(context, resId, width, height);
    }

    /**
     * A line-high icon followed by a space, for a row of tags.
     */
    public static CharSequence createIconText(Context context, int resId) {
        return new SpannableStringBuilder(getImageSpan(context, resId)).append(" ");
    }

    /**
     * text at sizePx pixels in color (e.g. "#333333").
     */
    public static SpannableString createSizeColorSpan(String text, int sizePx, String color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new AbsoluteSizeSpan(sizePx), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString getSizeColorSpan(String text, int sizePx, String color) {
        return createSizeColorSpan(text, sizePx, color);
    }

    public static SpannableString g(String text, int sizePx, String color) {
        return createSizeColorSpan(text, sizePx, color);
    }

    private static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }
}
