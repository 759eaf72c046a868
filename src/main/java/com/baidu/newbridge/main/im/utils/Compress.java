/*
 * Produces a copy of an image file on a LoaderTask, by default shrunk and rewritten as JPEG. The
 * decode uses a power-of-two sample size so both sides fit maxWidth by maxHeight. The bitmap is
 * then turned by its EXIF rotation, and saving lowers JPEG quality in steps of 10 when maxSize is
 * set. start records the paths and callback and starts the loader; onStart does the work and
 * reports a path through notifyResult, and onComplete hands its data to OnCompressCallBack as a
 * String.
 */
package com.baidu.newbridge.main.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.baidu.crm.utils.file.FileUtils;
import com.baidu.newbridge.main.im.loop.LoaderCallback;
import com.baidu.newbridge.main.im.loop.LoaderTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compress {

    public LoaderTask loader;
    public String targetPath;
    public String sourcePath;
    public int maxWidth;
    public int maxHeight;
    /**
     * Byte limit for the saved JPEG; 0, the default, skips the quality loop.
     */
    public int maxSize;
    public OnCompressCallBack callBack;
    /**
     * When false, onStart copies the source file as is and reports targetPath.
     */
    public boolean compressEnabled;

    public interface OnCompressCallBack {
        void onCompressed(String filePath);
    }

    /**
     * Defaults are a 720 by 1080 box, compression on and no byte limit.
     */
    public Compress(Context context) {
        maxWidth = 720;
        maxHeight = 1080;
        compressEnabled = true;
        loader = new LoaderTask(context);
        loader.setCallback(new LoaderCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onStart() {
                if (compressEnabled) {
                    // compressImage returns desPath, or null when the source can't be decoded or
                    // the target can't be written.
                    notifyResult(true, compressImage(sourcePath, targetPath));
                } else {
                    FileUtils.copyFile(sourcePath, targetPath);
                    notifyResult(true, targetPath);
                }
            }

            @Override
            public void onComplete(Object data) {
                if (callBack != null) {
                    callBack.onCompressed((String) data);
                }
            }
        });
    }

    public final String compressImage(String srcPath, String desPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds设 回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //缩放
        int be = 1;
        // With the default box, a 3000 by 4000 image gives 1500 by 2000 at 2, 750 by 1000 at 4 and
        // 375 by 500 at 8, so inSampleSize is 8. If the bounds decode fails the sizes are -1, the
        // loop is skipped and the full decode below returns null.
        while (w > maxWidth || h > maxHeight) {
            be *= 2;
            w = newOpts.outWidth / be;
            h = newOpts.outHeight / be;
        }
        newOpts.inSampleSize = be;//设置采样率
        newOpts.inJustDecodeBounds = false;//该模式是true的话就只读取图片边框
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        if (bitmap == null) {
            return null;
        }
        // Rotation is applied after sampling, on the smaller bitmap.
        int exifRotation = readExifRotation(srcPath);
        if (exifRotation != 0) {
            bitmap = rotateBitmap(exifRotation, bitmap);
        }
        saveBitmap(desPath, bitmap);
        // saveBitmap deletes the file when writing fails, so null here marks a failed save.
        return new File(desPath).exists() ? desPath : null;
    }

    public final Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // createBitmap may hand back the same bitmap, so the original is recycled only when a new
        // one was made; after an OutOfMemoryError the unrotated bitmap is returned.
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (OutOfMemoryError e) {
            // 出现OOM错误
        }
        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
            bitmap = rotatedBitmap;
        }
        return bitmap;
    }

    public final int readExifRotation(String path) {
        int digree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotation tags map to degrees; mirrored orientations, a missing
            // tag or an unreadable file give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        }
        return digree;
    }


    public final void saveBitmap(String desPath, Bitmap bitmap) {
        File saveFile = new File(desPath);
        // desPath must contain a slash; the parent directory is the text before the last one.
        String dir = desPath.substring(0, desPath.lastIndexOf("/"));
        File desDir = new File(dir);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }

        try {
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
        } catch (IOException e) {
        }

        FileOutputStream fos = null;
        int quality = 100;
        try {
            if (maxSize != 0) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // With maxSize 200000 and a 500000-byte encode at 100, quality falls to 90, 80 and
                // so on, re-encoding each time, until the output fits or quality reaches 0.
                while (maxSize < baos.toByteArray().length && quality > 0) {
                    quality -= 10;// 每次都减少10
                    baos.reset(); // 重置baos即让下一次的写入覆盖之前的内容
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
            }
            fos = new FileOutputStream(saveFile);
            // A failed encode is thrown so the catch deletes the partial file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                throw new IOException("JPEG write failed");
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            saveFile.delete();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                // The bitmap is recycled here, so it can't be used after saving.
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Overwrites the fields that onStart reads, so the values from the latest call are the ones
     * used.
     */
    public void start(String sourcePath, String targetPath, OnCompressCallBack callBack) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.callBack = callBack;
        loader.start();
    }


}
