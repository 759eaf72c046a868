// Stand-in for the maker's closed BOS upload SDK (com.baidubce): stores a file by an HTTP PUT of its
// bytes to <endpoint>/<bucket>/<key>, sending the session credentials as headers.
package com.baidubce.services.bos;

import com.baidubce.services.bos.model.PutObjectRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BosClient {

    public final BosClientConfiguration config;

    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    /**
     * Blocks until the upload ends; a missing file, a network error or a non-2xx answer throws.
     */
    public void putObject(PutObjectRequest request) throws IOException {
        // An endpoint that carries its own scheme (http://127.0.0.1:8080) is used as given.
        String endpoint = config.endpoint.contains("://") ? config.endpoint
                : config.protocol + "://" + config.endpoint;
        URL url = new URL(endpoint.replaceAll("/+$", "") + "/" + request.bucketName + "/" + request.key);
        long total = request.file.length();
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            if (config.credentials != null) {
                conn.setRequestProperty("x-bce-access-key-id", config.credentials.accessKeyId);
                conn.setRequestProperty("x-bce-security-token", config.credentials.sessionToken);
            }
            try (InputStream in = new FileInputStream(request.file); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (request.progressCallback != null) {
                        request.progressCallback.onProgress(request, sent, total);
                    }
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("BOS upload failed: HTTP " + code);
            }
        } finally {
            conn.disconnect();
        }
    }
}
