// Stand-in for the maker's closed package service: downloads one package over HTTP to its file,
// reporting progress, then checks size and MD5 (errors: 2201 network, 2202 size, 2203 MD5).
package com.baidu.swan.pms.network.download.task;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.pms.model.PMSPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;
import okhttp3.Response;

public class PMSDownloadTask<T extends PMSPackage> implements Runnable {
    public final PMSDownloadParam param;
    public final T pkg;
    public final PMSDownStreamCallbackGuard<T> callback;
    /** Told when the task ends either way (the group counts them). */
    public Runnable onEnd;

    public PMSDownloadTask(PMSDownloadParam param, T pkg, PMSDownStreamCallbackGuard<T> callback) {
        this.param = param;
        this.pkg = pkg;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String path = callback.getDownloadPath(pkg);
            File file = path != null ? new File(path) : new File(AppRuntime.a().getFilesDir(),
                    "pms/" + callback.getCategory() + "/" + pkg.bundleId + "_" + pkg.versionCode);
            file.getParentFile().mkdirs();
            pkg.filePath = file.getAbsolutePath();
            pkg.currentSize = 0;
            callback.onDownloadStart(pkg);
            PMSError error = download(file);
            if (error == null) {
                callback.onDownloadFinish(pkg);
            } else {
                callback.onDownloadError(pkg, error);
            }
        } finally {
            if (onEnd != null) {
                onEnd.run();
            }
        }
    }

    PMSError download(File file) {
        Request request = new Request.Builder().url(pkg.downloadUrl).build();
        try (Response response = AbstractHttpManager.CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new PMSError(2201, "http " + response.code());
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = new DigestInputStream(response.body().byteStream(), md5);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    pkg.currentSize += n;
                    callback.onDownloadProgress(pkg);
                }
            }
            if (pkg.currentSize != pkg.size) {
                return new PMSError(2202, "size " + pkg.currentSize + " != " + pkg.size);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(pkg.md5) ? null : new PMSError(2203, "md5 mismatch");
        } catch (IOException | IllegalArgumentException e) {
            return new PMSError(2201, String.valueOf(e.getMessage()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
