// Stand-in for the maker's closed mini-program engine: draws a page's whole web view (not only the
// part on screen) into one tall image, with the host's banner and logo under it, and saves images.
package com.baidu.swan.apps.screenshot.capturelongscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.model.SwanAppPageParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SwanAppLongScreenShotUtils {
    public static class Builder {
        public final Context context;
        public View webView;
        public OnSwanAppLongScreenShotCallback callback;
        public String logoPath;
        public String bannerPath;
        /**
         * The device's quality level (3, 5 or 8); the stand-in writes lossless PNG whatever it is.
         */
        public int quality;
        public int bottomBarHeight;
        public SwanAppPageParam pageParams;
        public int scrollY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWebView(View webView) {
            this.webView = webView;
            return this;
        }

        public Builder setCallback(OnSwanAppLongScreenShotCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setLogoPath(String logoPath) {
            this.logoPath = logoPath;
            return this;
        }

        public Builder setBannerPath(String bannerPath) {
            this.bannerPath = bannerPath;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setBottomBarHeight(int bottomBarHeight) {
            this.bottomBarHeight = bottomBarHeight;
            return this;
        }

        public Builder setPageParams(SwanAppPageParam pageParams) {
            this.pageParams = pageParams;
            return this;
        }

        public Builder setScrollY(int scrollY) {
            this.scrollY = scrollY;
            return this;
        }
    }

    public final Builder builder;

    public SwanAppLongScreenShotUtils(Builder builder) {
        this.builder = builder;
    }

    /**
     * Draws the page from its top to the end of its content, then the banner and the logo images
     * (a path that is no readable image adds nothing, nor the marker "defaultBanner": the engine's
     * own banner art is not here), puts the web view back at the user's scroll
     * position and answers the callback.
     */
    public void start() {
        View web = builder.webView;
        int height = web.getHeight();
        if (web instanceof ViewGroup) {
            ViewGroup page = (ViewGroup) web;
            for (int i = 0; i < page.getChildCount(); i++) {
                height = Math.max(height, page.getChildAt(i).getBottom());
            }
        }
        Bitmap banner = builder.bannerPath == null || "defaultBanner".equals(builder.bannerPath) ? null
                : BitmapFactory.decodeFile(builder.bannerPath);
        Bitmap logo = builder.logoPath == null ? null : BitmapFactory.decodeFile(builder.logoPath);
        int width = web.getWidth();
        if (width <= 0 || height <= 0) {
            builder.callback.onFailed(new SwanApiResult(1001, "page not laid out"));
            return;
        }
        Bitmap image;
        try {
            image = Bitmap.createBitmap(width, height + heightOf(banner) + heightOf(logo), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            builder.callback.onFailed(new SwanApiResult(1001, "page too long"));
            return;
        }
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        web.draw(canvas);
        if (banner != null) {
            canvas.drawBitmap(banner, 0, height, null);
        }
        if (logo != null) {
            canvas.drawBitmap(logo, (width - logo.getWidth()) / 2f, height + heightOf(banner), null);
        }
        web.setScrollY(builder.scrollY);
        builder.callback.onCaptured(image);
    }

    public static int heightOf(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /**
     * Writes bitmap as PNG to file; the file, or null when it can't be written.
     */
    public static File saveBitmapToFile(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
