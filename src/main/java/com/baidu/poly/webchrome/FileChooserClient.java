/*
 * Answers a web page's file-input request by opening the system image picker and later passing the
 * picked URIs back to the page. onShowFileChooser starts the picker from the hosting
 * PolyWebViewActivity with request code 101 and stores the WebView's callback. The activity's
 * result Intent then has to be passed to handleResult, which turns it into URIs and hands them to
 * the stored callback.
 */
package com.baidu.poly.webchrome;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.poly.widget.activity.PolyWebViewActivity;

public class FileChooserClient extends WebChromeClient {


    private Context context;
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filesCallback;

    public FileChooserClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that the request is taken and its callback will be
        // answered.
        openFilePicker();
        this.filesCallback = filePathCallback;
        return true;
    }

    private void openFilePicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // A context that is not a PolyWebViewActivity opens no picker, yet the request is
            // still claimed.
            if (context != null && context instanceof PolyWebViewActivity) {
                PolyWebViewActivity activity = (PolyWebViewActivity) context;
                activity.startActivityForResult(intent, 101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void handleResult(Intent data) {
        // Without a stored callback there is no one to answer, so the result is dropped.
        if (fileCallback == null && filesCallback == null) {
            return;
        }

        Uri[] uris = null;
        try {
            if (data == null) {
                // A null Intent delivers a null array to the callback.
                deliverResult(uris);
                return;
            }

            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uris[i] = item.getUri();
                }
            }
            // The single data URI takes priority; the clip data items are used only when
            // getDataString returns null.
            deliverResult(dataString != null ? new Uri[]{Uri.parse(dataString)} : uris);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deliverResult(Uri[] uris) {
        // The array callback takes priority; the single-URI callback receives only the first
        // entry, or null.
        if (filesCallback != null) {
            filesCallback.onReceiveValue(uris);
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(uris == null ? null : uris[0]);
        }
    }
}
