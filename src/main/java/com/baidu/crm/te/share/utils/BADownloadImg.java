/*
 * Fetches an image over HTTP on a new thread for each download call, decodes it and posts the
 * outcome to the main looper. The caller's thread and that posted runnable share the listener and
 * cancelled fields. Because the runnable reads both only when it runs, a cancel or a listener
 * change made after download starts still decides what is delivered.
 */
package com.baidu.crm.te.share.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.crm.te.share.listener.OnImgDownloadListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image on a background thread and reports it on the main thread; after cancel
 * nothing is reported.
 */
public class BADownloadImg {

    public OnImgDownloadListener listener;
    /**
     * Nothing sets this back to false, so after one cancel every later download on this instance
     * also stays silent.
     */
    public volatile boolean cancelled;

    public void setListener(OnImgDownloadListener listener) {
        this.listener = listener;
    }

    public void download(final String url) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Ten-second limits on connecting and on each read, so a stalled server ends as a
                // failure instead of holding the thread indefinitely.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, and that null is
                    // reported as a failure like a network error.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL, a timeout or an HTTP error status, leaves bitmap
                // null and becomes onFailed.
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (cancelled || listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onFailed();
                } else {
                    listener.onSuccess(result);
                }
            });
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }
}
