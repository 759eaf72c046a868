package com.baidu.crm.te.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.crm.te.share.BAShareManager;

import java.io.ByteArrayOutputStream;

public class BABitmapUtils {

    public static int thumbSize = 120;

    public static  int imageSize = 500;

    /**
     * The first attempt is lossless PNG. If that exceeds maxSize, JPEG is retried at quality 100,
     * 90, ... down to 20, and the last result is returned even if it is still over the limit. A
     * null bitmap throws.
     */
    public static byte[] compressToLimit(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int quality = 100;
        byte[] bytes = baos.toByteArray();
        // 逐步降低JPEG质量，直到不超过上限
        while(bytes.length > maxSize && quality != 10) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
            bytes = baos.toByteArray();
        }
        return bytes;
    }

    public static byte[] compressForShare(Context context, Bitmap bitmap) {
        try {
            // 500 * 1024 = 512000 bytes. Any failure, including a null bitmap, falls back to the
            // default icon at the same limit.
            return compressToLimit(bitmap, 500 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressToLimit(BitmapFactory.decodeResource(context.getResources(),
                BAShareManager.getDefaultIcon()),
                500 * 1024);
    }

    public static byte[] compressScaledImage(Context context, Bitmap bitmap) {
        try {
            // Scales to an imageSize square (500x500 by default), ignoring aspect ratio, with a
            // limit of 128 * 1024 = 131072 bytes.
            return compressToLimit(Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, true), 128 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressToLimit(BitmapFactory.decodeResource(context.getResources(),
                BAShareManager.getDefaultIcon()),
                128 * 1024);
    }

    public static byte[] compressThumb(Context context, Bitmap bitmap) {
        try {
            // The thumb uses a decimal limit, 30 * 1000 = 30000 bytes, at a thumbSize square
            // (120x120 by default).
            return compressToLimit(Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true), 30 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressToLimit(BitmapFactory.decodeResource(context.getResources(),
                BAShareManager.getDefaultIcon()),
                30 * 1000);
    }

}
