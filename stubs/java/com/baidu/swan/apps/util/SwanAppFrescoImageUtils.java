// Stand-in for the maker's closed mini-program engine: loads an image through Fresco as a bitmap.
package com.baidu.swan.apps.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

public class SwanAppFrescoImageUtils {

    public interface Callback {
        /**
         * bitmap is null when the image could not be loaded.
         */
        void onResult(String url, Bitmap bitmap);
    }

    /**
     * Answers on the main thread; with an empty URL or Fresco not started, at once with null.
     */
    public static void loadBitmap(String url, Callback callback) {
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            callback.onResult(url, null);
            return;
        }
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        callback.onResult(url, bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false));
                    }

                    @Override
                    protected void onFailureImpl(DataSource dataSource) {
                        callback.onResult(url, null);
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }
}
