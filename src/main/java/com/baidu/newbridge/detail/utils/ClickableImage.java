/*
 * Makes a tapped image in rich text open the full-screen image viewer. Tapping builds an ImageData
 * list from every URL in the shared list, takes heights from the getter's size cache, and opens
 * the viewer at the tapped image.
 */
package com.baidu.newbridge.detail.utils;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.main.im.model.ImageData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ClickableImage extends ClickableSpan {
    public Context context;
    public String imageUrl;
    /**
     * Shared by reference with the tag handler that created this span, so at tap time it holds
     * every image URL registered so far, not only this one.
     */
    public ArrayList<String> imageUrls;
    public DetailImageGetter imageGetter;

    public ClickableImage(Context context, String url, ArrayList<String> urls, DetailImageGetter getter) {
        this.context = context;
        this.imageUrl = url;
        this.imageUrls = urls;
        this.imageGetter = getter;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        ArrayList<ImageData> list = new ArrayList<>();
        ImageData imageData;
        for (String imageUrl : imageUrls) {
            imageData = new ImageData();
            imageData.picUrl = imageUrl;
            // Height comes from the getter's size cache, and an image with no recorded size gets
            // 0. Width is never set here.
            int[] imgSize = imageGetter.getImageSize(imageUrl);
            if (imgSize != null) {
                imageData.height = imgSize[1];
            } else {
                imageData.height = 0;
            }
            list.add(imageData);
        }
        // The click is tracked on both the empty and the normal path.
        if (ListUtil.isEmpty(list)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            return;
        }
        // The viewer receives the whole list and starts at this span's own URL.
        ImageDetailActivity.openImageList(context, list, imageUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
