/*
 * When handed an img tag, it puts a ClickableImage span over the image in the Html output. It
 * collects image URLs in the order handled, so a tap can open a gallery of all of them.
 */
package com.baidu.newbridge.detail.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class DetailTagHandler implements Html.TagHandler{
    public Context context;
    /**
     * This list is passed by reference to every ClickableImage, so all spans share the same
     * growing list.
     */
    public ArrayList<String> imageUrls;
    public DetailImageGetter imageGetter;

    public DetailTagHandler(Context context, DetailImageGetter imageGetter) {
        this.context = context;
        imageUrls = new ArrayList<>();
        this.imageGetter = imageGetter;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        int len = output.length();
        if ("img".equals(tag.toLowerCase(Locale.getDefault()))){
            // Expects the last character of output to carry an ImageSpan. The clickable span
            // covers that same single character.
            ImageSpan[] spans = output.getSpans(len-1, len, ImageSpan.class);
            String imgURL = spans[0].getSource();
            imageUrls.add(imgURL);
            ClickableImage clickableImage = new ClickableImage(context, imgURL, imageUrls, imageGetter);
            output.setSpan(clickableImage, len-1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

}
