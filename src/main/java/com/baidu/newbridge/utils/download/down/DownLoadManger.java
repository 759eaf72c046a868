package com.baidu.newbridge.utils.download.down;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.newbridge.utils.download.listener.DownloadProgressListener;
import com.baidu.newbridge.utils.download.model.DownloadModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads files into the app's cache folder "download", one background thread per file, and
 * reports each download to every registered listener on the main thread.
 */
public class DownLoadManger {
    public static final int STATE_LOADING = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_FAIL = 3;

    public static DownLoadManger instance;

    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<DownloadProgressListener> listeners = new ArrayList<>();

    public DownLoadManger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownLoadManger j(Context context) {
        if (instance == null) {
            instance = new DownLoadManger(context);
        }
        return instance;
    }

    /**
     * Adds a listener; adding one twice keeps a single entry.
     */
    public void i(DownloadProgressListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void s(DownloadProgressListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts downloading url. The file is named by the MD5 of the url plus the url's own file name,
     * so "https://h/x.pdf" lands in download/<md5>_x.pdf. A finished download is reported through
     * onDownloadFinish with its file path; a failed one through onDownloadStart, which the listener
     * (InvoiceDetailActivity) takes as the failure, with state STATE_FAIL and no file path.
     */
    public void m(final String url) {
        final String md5 = md5(url);
        final DownloadModel model = new DownloadModel(md5, url, STATE_LOADING, null, 0, 0);
        new Thread(() -> download(model), "DownLoadManger").start();
    }

    public final void download(DownloadModel model) {
        File dir = new File(context.getCacheDir(), "download");
        dir.mkdirs();
        String name = model.url.substring(model.url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        File file = new File(dir, model.urlMd5 + "_" + name);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(model.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            model.size = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                int lastPercent = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    model.current += read;
                    // Progress is reported once per whole percent; an unknown size reports none.
                    if (model.size > 0) {
                        final float percent = model.current * 100f / model.size;
                        if ((int) percent != lastPercent) {
                            lastPercent = (int) percent;
                            final long current = model.current;
                            post(() -> {
                                for (DownloadProgressListener listener : new ArrayList<>(listeners)) {
                                    listener.onDownloadProgress(model, percent, current);
                                }
                            });
                        }
                    }
                }
            }
            model.filePath = file.getAbsolutePath();
            model.state = STATE_FINISH;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            model.state = STATE_FAIL;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        post(() -> {
            for (DownloadProgressListener listener : new ArrayList<>(listeners)) {
                if (model.state == STATE_FAIL) {
                    listener.onDownloadStart(model);
                } else {
                    listener.onDownloadFinish(model);
                }
            }
        });
    }

    public final void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
