/*
 * Supplies sized placeholder drawables for images in Html-parsed text and fills them in once the
 * bitmap arrives. getDrawable returns a URLDrawable sized to the content width, with a height
 * taken from the w and h query parameters or a 300dp fallback. It records that size and starts a
 * load. The load's callback, setDrawableBitmap, recomputes the height from the real bitmap,
 * overwrites the recorded size, scales the bitmap to fit, and resets the text so it lays out
 * again. ClickableImage reads the recorded sizes.
 */
package com.baidu.newbridge.detail.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;

import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.activity.ImageDetailUtils;
import com.baidu.newbridge.view.textview.ScrollTextView;

import java.util.HashMap;
import java.util.Map;

public class DetailImageGetter implements Html.ImageGetter {
    public Context context;
    /**
     * Maps an image source URL to {width, height} in pixels. It first holds getDrawable's
     * estimate, which is replaced by the measured size once the bitmap loads.
     */
    public Map<String, int[]> imageSizes;
    public ScrollTextView textView;

    public DetailImageGetter(ScrollTextView textView, Context context) {
        imageSizes = new HashMap<>();
        this.textView = textView;
        this.context = context;
    }

    private void onBitmapLoaded(final String url, final int width, final URLDrawable drawable, Bitmap bitmap) {
        setDrawableBitmap(bitmap, url, width, drawable);
    }

    public int[] getImageSize(String url) {
        return imageSizes.get(url);
    }

    /**
     * 按目标宽高缩放图片
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Separate x and y factors make the result exactly w by h, even when that changes the
        // aspect ratio.
        float scaleWidth = ((float) w) / width;
        float scaleHeight = ((float) h) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public final void setDrawableBitmap(Bitmap bitmap, String url, int imageWidth, URLDrawable drawable) {
        if (bitmap == null) {
            return;
        }
        // Keeps the bitmap's own aspect ratio at the given width. For example, a 500x250 bitmap at
        // width 978 gets a height of 250*978/500 = 489.
        int imageHeight = bitmap.getHeight() * imageWidth / bitmap.getWidth();
        imageSizes.put(url, new int[]{imageWidth, imageHeight});
        drawable.setBounds(0, 0, imageWidth, imageHeight);
        drawable.bitmap = scaleBitmap(bitmap, imageWidth, imageHeight);
        // invalidate alone only repaints. Setting the same text again makes the view lay out
        // again, so the new drawable height takes effect.
        textView.invalidate();
        textView.setText(textView.getText());
    }

    public final void loadImage(String url, final int imageWidth, final int imageHeight, final URLDrawable drawable) {
        // imageHeight is handed to the loader, and imageWidth is kept for the callback, where the
        // final height is recomputed from the real bitmap.
        ImageDetailUtils.loadImage(context, url, imageHeight, bitmap -> {
            onBitmapLoaded(url, imageWidth, drawable, bitmap);
        });
    }

    @Override
    public Drawable getDrawable(String source) {
        // Content width is the screen width less 17dp on each side. At density 3, a 1080px screen
        // gives 1080 - 51*2 = 978.
        int imageViewWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 17.0F) * 2;
        int imageWidth = imageViewWidth;
        int imageHeight = 0;
        URLDrawable drawable;
        drawable = new URLDrawable();
        try {
            Uri uri = Uri.parse(source);
            int w = NumberUtils.toInt(uri.getQueryParameter("w"));
            int h = NumberUtils.toInt(uri.getQueryParameter("h"));
            // Keeps the aspect ratio from the w and h query parameters. For example, w=750 and
            // h=500 on a 978px width gives 500*978/750 = 652. A zero w throws and lands in the
            // catch.
            imageHeight = h * imageWidth / w;
            drawable.setBounds(0, 0, imageWidth, imageHeight);
            imageSizes.put(source, new int[]{imageWidth, imageHeight});
        } catch (Exception e) {
            // Any failure in parsing or dividing falls back to a fixed 300dp placeholder height.
            imageHeight = ScreenUtil.dp2px(context, 300.0F);
            imageSizes.put(source, new int[]{imageWidth, imageHeight});
            drawable.setBounds(0, 0, imageWidth, imageHeight);
        }
        drawable.setWidth(imageWidth);
        // The drawable is returned at once with its estimated bounds and no bitmap. URLDrawable
        // draws nothing until the load fills it in.
        loadImage(source, imageWidth, imageHeight, drawable);
        return drawable;
    }

}
