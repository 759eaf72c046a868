/*
 * Loads a splash image through the Fresco image pipeline and reports the result to an
 * OnSplashResLoadListener on the main thread. The caller chooses between progressive decoding and
 * a GIF decoder. Pipeline callbacks run on whichever thread delivers them, because the subscriber
 * uses the caller-thread executor. Every listener call therefore passes through runOnMainThread,
 * which runs inline on the main thread and posts otherwise. The decoded bitmap is copied before it
 * is handed off, because the pipeline's bitmap is released once the callback returns.
 */
package com.baidu.crm.splash.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.animated.giflite.GifDecoder;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SplashImgDownloader {

    /**
     * Static access to runOnMainThread, so code holding only a downloader reference can move work
     * to the main thread.
     */
    public static void postToMainThread(SplashImgDownloader downloader, Runnable runnable) {
        downloader.runOnMainThread(runnable);
    }

    public void loadSplashImage(Context context, String imgUrl, boolean useGifDecoder, final OnSplashResLoadListener loadListener) {
        // A null or empty URL never reaches Fresco. The listener gets onLoadFailed right away,
        // still on the main thread.
        if (TextUtils.isEmpty(imgUrl)) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (loadListener != null) {
                        loadListener.onLoadFailed();
                    }
                }
            });
            return;
        }

        ImageRequest imageRequest;
        // Without the GIF decoder, progressive rendering is enabled for the request. With it, the
        // request carries decode options whose custom decoder is GifDecoder, and progressive
        // rendering is not set.
        if(!useGifDecoder){
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl));
            builder.setProgressiveRenderingEnabled(true);
            imageRequest = builder.build();
        }else{
            ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                    .setCustomImageDecoder(new GifDecoder())
                    .build();
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl));
            builder.setImageDecodeOptions(imageDecodeOptions);
            imageRequest = builder.build();
        }

        // Each call starts a new fetch. The data source is not kept, so the fetch is never
        // cancelled from here.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs the subscriber callbacks on the thread that produces the
        // result. This is why each branch below switches to the main thread before calling the
        // listener.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onNewResult(dataSource);
            }

            @Override
            public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onFailure(dataSource);
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onCancellation(dataSource);
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onProgressUpdate(dataSource);
            }

            // Failure goes to the listener as onLoadFailed, on the main thread.
            @Override
            public void onFailureImpl(DataSource dataSource) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onLoadFailed();
                        }
                    }
                });
            }


            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onNewResultImpl(dataSource);
            }

            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                // The copy keeps the source bitmap's config, or falls back to ARGB_8888 when the
                // config is null, and is immutable. It must be made here, before the callback
                // returns and the pipeline frees the original. A null bitmap passes through as
                // null, so onLoadSuccess can receive null.
                final Bitmap bitmapCopy = bitmap == null ? null : bitmap.copy(
                        bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onLoadSuccess(bitmapCopy);
                        }
                    }
                });
            }
        }, CallerThreadExecutor.getInstance());

    }

    /**
     * Runs the runnable at once when called on the main thread, and otherwise posts it to the main
     * looper. When posted, it runs later, after this method has returned.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }
}
