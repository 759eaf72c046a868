package com.baidu.crm.te.share.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnImgDownloadListener;

public class BADownloadImgManger {
 /**
  * Null data reports failure. A nonzero imageResId wins over imageUrl and is decoded locally with
  * no progress dialog. Otherwise the URL is downloaded.
  */
 public void download(Context context, BAShareData data, final OnImgDownloadListener downloadListener) {
     if (data == null) {
         if (downloadListener != null)
             downloadListener.onFailed();
         return;
     }
     if (data.getImageResId() != 0) {
         loadResourceImage(context, data, downloadListener);
         return;
     }
     downloadImage(context, data, downloadListener);
 }

    public final void loadResourceImage(Context context,
                                   BAShareData data,
                                   final OnImgDownloadListener downloadListener) {
        // Decodes synchronously on the caller's thread. onSuccess receives null if the resource
        // cannot be decoded.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), data.getImageResId());
        if (downloadListener != null)
            downloadListener.onSuccess(bmp);
    }

    /**
     * The listener is set before the download starts, so no result is missed. The dialog is
     * dismissed only after the caller is notified, and dismiss errors are only logged.
     */
    public final void downloadImage(Context context, BAShareData data, final OnImgDownloadListener downloadListener) {
        final BADownloadImg downloadImg = new BADownloadImg();
        final ProgressDialog dialog = createProgressDialog(context, downloadImg);
        downloadImg.setListener(new OnImgDownloadListener() {
            @Override
            public void onFailed() {
                if (downloadListener != null)
                    downloadListener.onFailed();
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Bitmap bmp) {
                if (downloadListener != null)
                    downloadListener.onSuccess(bmp);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        downloadImg.download(data.getImageUrl());
    }

    public final ProgressDialog createProgressDialog(Context context, final BADownloadImg downloadImg) {
        ProgressDialog dialog = new ProgressDialog(context, 3);
        dialog.setMessage("正在加载中...");
        // Cancelling the dialog cancels the download.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (downloadImg != null)
                    downloadImg.cancel();
            }
        });
        // A failure to show the dialog is only logged; the download still proceeds.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
}
