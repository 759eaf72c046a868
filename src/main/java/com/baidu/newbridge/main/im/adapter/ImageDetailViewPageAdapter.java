/*
 * Backs a full-screen image pager. Each page inflates an item layout holding a zoomable image and
 * a loading spinner, starts loading that page's picture by URL and height through
 * ImageDetailUtils, and swaps the spinner for the bitmap once it arrives. The page view itself is
 * the key object handed back to the ViewPager, which is why destroyItem removes it directly and
 * isViewFromObject compares by identity. Tapping either the image or the page background closes
 * the activity with no transition animation.
 */
package com.baidu.newbridge.main.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.activity.ImageDetailUtils;
import com.baidu.newbridge.main.im.model.ImageData;
import com.baidu.newbridge.main.im.view.ZoomImageView;
import com.baidu.newbridge.view.CircleLoadingView;

import java.util.List;

/**
 * @Business 大图查看
 */

public class ImageDetailViewPageAdapter extends PagerAdapter {

    public List<ImageData> imageList;
    public Activity activity;
    public LayoutInflater inflater;

    /**
     * The list is stored by reference, not copied, so later changes to it show up in getCount only
     * after the pager is notified.
     */
    public ImageDetailViewPageAdapter(Activity activity, List<ImageData> imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A fresh inflater is looked up on every page creation and overwrites the shared field.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.chat_image_detail_item, null, false);
        final CircleLoadingView loadingView = view.findViewById(R.id.loading_view);
        final ZoomImageView imageView = view.findViewById(R.id.imgDisplay);
        imageView.setZoomEnabled(true);
        ImageData data = imageList.get(position);
        loadingView.show();
        // Posting to a main-looper Handler keeps the spinner and image updates on the UI thread,
        // whichever thread delivers the bitmap.
        final Handler handler = new Handler(Looper.getMainLooper());
        ImageDetailUtils.loadImage(activity, data.picUrl, data.height, bitmap -> handler.post(() -> {
            loadingView.hide();
            imageView.setImageBitmap(bitmap);
            imageView.setZoomEnabled(true);
        }));
        // Both the image and its page close the screen, so a tap anywhere on the page dismisses
        // it; overridePendingTransition(0, 0) suppresses the exit animation.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
        // The page is added to the container before being returned, so the returned object is the
        // same view that destroyItem later removes.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
