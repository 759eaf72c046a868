/*
 * Prepares rich-text HTML for display. replaceImgTags rewrites each img tag with an explicit width
 * and height fitted to the screen. cleanHtml strips empty markup and wraps tables.
 * computeImageSize works out the fitted size from the w and h query parameters on the image URL.
 */
package com.baidu.newbridge.detail.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextUtils {
    /**
     * 处理富文本图片位置
     */
    public static String replaceImgTags(Context context, String richText) {
        if (TextUtils.isEmpty(richText)) {
            return richText;
        }
        String reg = "<img\\b[^>]*>";
        Pattern patten = Pattern.compile(reg);
        Matcher matcher = patten.matcher(richText);
        // All matches are collected first and replaced afterwards. String.replace swaps every copy
        // of a tag, so identical tags need only one map entry.
        boolean result1 = matcher.find();
        Map<String, String> replaceTags = new HashMap<>();
        while (result1) {
            String imgTag = matcher.group();
            result1 = matcher.find();
            Pattern p = Pattern.compile("src=\"(.*?)\"");
            Matcher m = p.matcher(imgTag);
            String src = "";
            if (m.find()) {
                // group() is the whole src="..." text, and cutting its first 5 characters and last
                // quote leaves the URL. Tags without a quoted src are left as they are.
                src = m.group();
                if (!TextUtils.isEmpty(src) && src.length() > 5) {
                    String srcUrl = src.substring(5, src.length() - 1);
                    int[] imgSize = computeImageSize(context, srcUrl);
                    String target;
                    // The rebuilt tag keeps only src and the computed size, and the original tag's
                    // other attributes are dropped. The height attribute is left out when the
                    // height came out as 0.
                    if (imgSize[1] != 0) {
                        target = "<img alt=\"\" height=\"" + imgSize[1] + "px\" width=\"" + imgSize[0]
                                + "px\" " + src + "/>";
                    } else {
                        target = "<img alt=\"\" width=\"" + imgSize[0] + "px\" " + src + "/>";
                    }
                    replaceTags.put(imgTag, target);
                }
            }
        }
        for (Map.Entry<String, String> entry : replaceTags.entrySet()) {
            richText = richText.replace(entry.getKey(), entry.getValue());
        }
        return richText;
    }

    /**
     * 净化html页面
     */
    public static String cleanHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        String value = html;
        // In order, this drops empty spans and joins images split across paragraphs. It drops
        // empty paragraphs and those holding only whitespace, a <br>, or characters from &nbsp;.
        // It then collapses repeated <br>, trims a leading or trailing <br>, and wraps each table
        // in a richtext-table-wrapper div.
        value = value.replaceAll("<span></span>", "")
                .replaceAll("/>(\\s*)</p><p\\b[^>]*><img", "/><img")
                .replaceAll("<p\\b[^>]*>(\\s*)</p>", "")
                .replaceAll("(?i)<p[^>]*>(\\s+)?([&nbsp;]+|<br>|\\s+)(\\s+)?<\\/p>(\\s+)?", "")
                .replaceAll("(?i)(<br>)+", "<br>").replaceAll("(?i)^<br>|<br>$", "")
                .replaceAll("(?i)<table(\\s+|>)", "<div class=\"richtext-table-wrapper\"><table class=\"table\"$1")
                .replaceAll("(?i)</table>", "</table></div>");
        return value;
    }

    public static int[] computeImageSize(Context context, String url) {
        int[] result = new int[2];
        // Content width is the screen width less 17dp on each side, converted to dp. For example,
        // a 1080px screen at density 3 gives 978px, or 326dp.
        int imageViewWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 17.0F) * 2;
        int w = imageViewWidth;
        w = ScreenUtil.px2dp(context, w);
        result[0] = w;
        int h = 0;
        if (TextUtils.isEmpty(url)) {
            // With no URL, the height defaults to 300.
            result[1] = 300;
            return result;
        }
        try {
            Uri uri = Uri.parse(url);
            int width = NumberUtils.toInt(uri.getQueryParameter("w"));
            int height = NumberUtils.toInt(uri.getQueryParameter("h"));
            h = 0;
            // Keeps the aspect ratio: w=750 and h=500 give 326*500/750 = 217. A -1 in either value
            // leaves h at 0, and a zero width throws into the catch, which also leaves 0.
            if (height != -1 && width != -1) {
                h = w * height / width;
            }
        } catch (Exception e) {
        }
        result[1] = h;
        return result;
    }
}
