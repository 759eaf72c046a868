package com.baidu.swan.download.sailor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.newbridge.GatewayTestBase;
import com.baidu.swan.download.TypeDownloadListener;
import com.baidu.swan.pms.model.PMSPkgStatus;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class SwanSailorDownloadTest extends GatewayTestBase {
    final byte[] kernel = "sailor kernel kernel-7.zip".getBytes(StandardCharsets.UTF_8);
    final CompletableFuture<SailorZip> done = new CompletableFuture<>();
    /**
     * Stays 0 when no download takes place.
     */
    long lastProgress;
    final SwanSailorDownloadCallback callback = new SwanSailorDownloadCallback();

    {
        callback.listener = new TypeDownloadListener<SailorZip>() {
            @Override
            public void onSuccess(SailorZip pkg) {
                done.complete(pkg);
            }

            @Override
            public void onProgress(long current, long total) {
                lastProgress = current;
            }

            @Override
            public void onFailure(int code, String message) {
                // Joining the code and message lets failure() search the text for the code.
                done.completeExceptionally(new IllegalStateException(code + " " + message));
            }
        };
    }

    /** The package service's answer to a sailor fetch, handed to the processor as the service would. */
    SailorZip fetch(long size, String md5) throws Exception {
        GetSailorResponseProcessor processor = new GetSailorResponseProcessor();
        processor.callback = callback;
        processor.onResponse(new JSONObject().put("errno", 0).put("data", new JSONObject()
                .put("bundle_id", "sailor").put("version_code", 7).put("size", size).put("md5", md5)
                .put("download_url", gateway.baseUrl() + "/swan/sailor/kernel-7.zip")));
        // Waits up to ten seconds. A failure surfaces as an ExecutionException whose message
        // includes the IllegalStateException's text.
        return done.get(10, TimeUnit.SECONDS);
    }

    static String md5(byte[] data) throws Exception {
        // Formats the 128-bit digest as 32 lowercase hex digits, zero-padded. The signum 1 keeps
        // the BigInteger positive.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    @Test
    public void fetchedKernelIsDownloadedAndChecked() throws Exception {
        SailorZip zip = fetch(kernel.length, md5(kernel));
        // The count set records the package as WAIT.
        assertEquals(PMSPkgStatus.WAIT, callback.pkgCountSet.packages.values().iterator().next());
        // The last progress reached the full size.
        assertEquals(kernel.length, lastProgress);
        assertEquals(new String(kernel, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(new File(zip.filePath).toPath()), StandardCharsets.UTF_8));
    }

    /** The failure the listener heard. */
    String failure(long size, String md5) {
        try {
            fetch(size, md5);
            // AssertionError is an Error, not an Exception, so the catch below does not swallow
            // it.
            throw new AssertionError("no failure");
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Test
    public void wrongMd5FailsAndDeletesTheFile() throws Exception {
        // An md5 computed over other bytes gives code 2203. The downloaded file is removed,
        // possibly after the failure is reported, hence the await.
        assertTrue(failure(kernel.length, md5("other".getBytes(StandardCharsets.UTF_8))).contains("2203"));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pms/200/sailor_7");
        await(() -> !file.exists());
    }

    @Test
    public void incompleteDescriptionIsAFetchErrorWithoutDownload() throws Exception {
        // A size of 0 makes the description incomplete. The result is code 2104 and no download,
        // so progress stays 0.
        assertTrue(failure(0, md5(kernel)).contains("2104"));
        assertEquals(0, lastProgress);
    }
}
