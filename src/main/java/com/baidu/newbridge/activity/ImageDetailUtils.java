/*
 * Loads a bitmap from a URL and hands it to a listener, choosing the loader by the caller's
 * maxImageSize. Above 4096 it adds a Volley ImageRequest to one lazily created queue and reports
 * null on error; otherwise it calls FrescoUtils. notifyBitmap skips the callback when the listener
 * is null.
 */
package com.baidu.newbridge.activity;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.customui.imageview.LoadBitmapListener;
import com.android.volley.RequestQueue;
import com.baidu.volley.toolbox.ImageRequest;
import com.baidu.volley.toolbox.Volley;

public class ImageDetailUtils {
    private static RequestQueue sRequestQueue;

    /**
     * Synchronized, so concurrent first calls still create only one queue. The queue is built from
     * the application context rather than the caller's context.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    public static void loadImage(Context context, String url, int maxImageSize, final LoadBitmapListener loadBitmapListener) {
        // Very large images are loaded through Volley instead of Fresco
        if (maxImageSize > 4096) {
            // A maxImageSize of exactly 4096 still takes the Fresco path; 4097 or more reaches
            // this request, which passes 0 for width and height and decodes as RGB_565.
            ImageRequest request = new ImageRequest(url, bitmap -> notifyBitmap(loadBitmapListener, bitmap),
                    0, 0, Bitmap.Config.RGB_565, error -> notifyBitmap(loadBitmapListener, null));
            // A single shared Volley request queue is reused across calls.
            getRequestQueue(context).add(request);
            return;
        }
        FrescoUtils.loadBitmap(context, url, loadBitmapListener);
    }

    public static void notifyBitmap(LoadBitmapListener loadBitmapListener, Bitmap response) {
        if (loadBitmapListener != null) {
            loadBitmapListener.onBitmapLoaded(response);
        }
    }
}
