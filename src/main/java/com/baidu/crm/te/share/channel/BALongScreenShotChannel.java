/*
 * Saves a screenshot bitmap from an OnLongScreenShotListener to the Pictures folder of external
 * storage. The save first asks for storage permission, then writes a JPEG on a new background
 * thread and asks the media scanner to index the file. Results reach the dialog's share listener
 * on the main thread through reportSaved. That listener is stored in shareListener by share before
 * the save starts, and it must be set before reportSaved runs. Without a screenshot listener,
 * share reports success right away without saving anything.
 */
package com.baidu.crm.te.share.channel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.listener.OnGetBitMapListener;
import com.baidu.crm.te.share.listener.OnLongScreenShotListener;
import com.baidu.crm.te.share.value.BAShareErrorCode;
import com.baidu.crm.utils.permission.Acp;
import com.baidu.crm.utils.permission.AcpListener;
import com.baidu.crm.utils.permission.AcpOptions;
import com.baidu.crm.utils.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 长截屏渠道
 */

public class BALongScreenShotChannel extends BAShareBaseChannel {

    /**
     * Set by the caller before share is called. It supplies the bitmap, either directly or
     * asynchronously.
     */
    public OnLongScreenShotListener screenShotListener;
    /**
     * Told whether the screenshot was saved, once the save has ended.
     */
    public OnBAPriShareListener shareListener;
    @Override
    public void share(final Context context, String shareType, BAShareData data, final OnBAPriShareListener onBAPriShareListener) {
        if (screenShotListener != null) {
            Bitmap bitmap = screenShotListener.getBitmap();
            // The save runs after the permission result and on a background thread; its end reports
            // success or failure.
            if (bitmap != null) {
                // Stored before saving because the result arrives later, on another thread, and
                // reportSaved reads this field.
                shareListener = onBAPriShareListener;
                saveBitmap(context, bitmap);
            } else {
                screenShotListener.getBitmapAsync(new OnGetBitMapListener() {
                });
            }
        } else {
            // With no screenshot source, success is reported at once under id -103.
            onBAPriShareListener.onShareSuccess(getChannelId());
        }
    }

    /**
     * 保存到相册
     */
    public final void saveBitmap(final Context ac, final Bitmap bmp) {
        // A null bitmap returns here, before any permission request, and reports nothing.
        if(bmp == null){
            return;
        }
        AcpOptions.Builder builder = new AcpOptions.Builder();
        builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Writing to shared storage needs WRITE_EXTERNAL_STORAGE. The saved toast shows once the
        // background write has finished.
        Acp.getInstance(ac).request(builder.build(), new AcpListener() {
            @Override
            public void onGranted(boolean isAllPass) {
                BALongScreenShotChannel.this.saveBitmapToFile(ac, bmp);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.show("需要开启存储权限");
                reportSaved(false);
            }
        });

    }

    /**
     * Runs the write on a new thread, so the method returns before the file exists.
     */
    public void saveBitmapToFile(final Context ac, final Bitmap bmp) {
        //开启线程保存
        Thread t = new Thread() {
            @Override
            public void run() {
                // The target is the Pictures directory under the external storage root. mkdir
                // creates only that last level, so the storage root must already exist.
                String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES;
                try {
                    File dir = new File(path);
                    if (!dir.exists())
                        dir.mkdir();
                    // The file is named after the current time in milliseconds, with a .jpg
                    // extension.
                    String name = System.currentTimeMillis() + ".jpg";
                    File file = new File(dir, name);
                    FileOutputStream out;
                    out = new FileOutputStream(file);
                    try {
                        // JPEG at quality 100. A false result from compress becomes an
                        // IOException, so a failed encode takes the same failure path as an error
                        // opening the file.
                        if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                            throw new IOException("JPEG write failed");
                        }
                        out.flush();
                    } finally {
                        // The stream is closed in finally, whether or not the encode succeeded.
                        out.close();
                    }
                    final Uri uri = Uri.fromFile(file);
                    // The broadcast asks the media scanner to index the new file so it appears in
                    // the gallery.
                    ac.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    reportSaved(true);
                } catch (IOException e) {
                    e.printStackTrace();
                    reportSaved(false);
                }
            }

        };
        t.start();
    }


    /**
     * Tells the share listener on the main thread, which the dialog's listener needs.
     */
    public final void reportSaved(final boolean saved) {
        // Posting to the main looper means this runs after the current main-thread work, even when
        // called from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (saved) {
                ToastUtil.show("已保存到相册");
                shareListener.onShareSuccess(getChannelId());
            } else {
                shareListener.onShareFailed(getChannelId(), BAShareErrorCode.SHARE_FAIL);
            }
        });
    }

    @Override
    public int getChannelId() {
        return -103;
    }
}
