/*
 * Fetches decoded bitmaps through the Fresco image pipeline and hands them to a
 * LoadBitmapListener; it also offers two cache helpers. loadBitmap is loadBitmapResized without
 * resizing, and both report either a bitmap or null. An empty URL reports null at once on the
 * caller's thread, while pipeline results and failures are posted to the main looper.
 */
package com.baidu.crm.customui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 工具类，此工具类需要提前初始化 Fresco.initialize(context);
 */
public class FrescoUtils {

    /**
     * 从内存缓存或磁盘缓存中请求原始的png、jpeg、静态的gif图片
     *
     * @param context
     * @param url
     */
    public static void loadBitmap(Context context, String url, final LoadBitmapListener listener) {
        // Passing 0 for both sizes means no ResizeOptions are set, so the image is decoded at full
        // size.
        loadBitmapResized(context, url, 0, 0, listener);
    }

    /**
     * 从内存缓存或磁盘缓存中请求原始的png、jpeg、静态的gif图片
     *
     * @param context
     * @param url
     * @param resizeWidth  期望缩放后的宽度，宽高都不为 0 时才缩放
     * @param resizeHeight 期望缩放后的高度，宽高都不为 0 时才缩放
     */
    public static void loadBitmapResized(Context context, String url, int resizeWidth, int resizeHeight, final LoadBitmapListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) listener.onBitmapLoaded(null);
            return;
        }

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Resizing needs both sizes to be non-zero; 200 by 0, for example, decodes at full size.
        if (resizeWidth != 0 && resizeHeight != 0) {
            ResizeOptions options = new ResizeOptions(resizeWidth, resizeHeight);
            builder.setResizeOptions(options);
        }
        builder.setProgressiveRenderingEnabled(true);
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, which is
        // why each result is posted to a main-looper Handler below; the pass-through overrides
        // only call the superclass.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onNewResult(dataSource);
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onCancellation(dataSource);
            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onNewResultImpl(dataSource);
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onProgressUpdate(dataSource);
            }

            @Override
            public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onFailure(dataSource);
            }

            // A failure is reported as a null bitmap, the same as an empty URL, so the listener
            // cannot tell the two apart.
            @Override
            public void onFailureImpl(DataSource dataSource) {
                //Main线程调用
                new Handler(Looper.getMainLooper()).post(() -> notifyEmpty(listener));
            }

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // The bitmap given to this callback is only guaranteed valid while the callback
                // runs, so an immutable copy is made before posting, with ARGB_8888 used when
                // getConfig returns null. A null bitmap, or a copy that fails, reaches the
                // listener as null.
                final Bitmap copy = bitmap == null ? null
                        : bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                //Main线程调用
                new Handler(Looper.getMainLooper()).post(() -> notifyLoaded(listener, copy));
            }

            private void notifyEmpty(LoadBitmapListener listener) {
                if (listener != null) listener.onBitmapLoaded(null);
            }

            private void notifyLoaded(LoadBitmapListener listener, Bitmap bitmap) {
                if (listener != null) listener.onBitmapLoaded(bitmap);
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 清除内存缓存和磁盘上的所有记录（就算此图片是缓存状态）。
     */
    public static void clearCaches() {
        Fresco.getImagePipeline().clearCaches();
    }

    /**
     * 清除某个缓存图片
     *
     * @param url
     */
    public static void evictFromCache(String url) {
        // Null or empty URLs are ignored; otherwise the parsed URI is evicted from the pipeline's
        // caches.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Fresco.getImagePipeline().evictFromCache(Uri.parse(url));
    }

}
