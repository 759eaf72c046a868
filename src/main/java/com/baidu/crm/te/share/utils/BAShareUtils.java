package com.baidu.crm.te.share.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class BAShareUtils {
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns null if the asset cannot be opened. The buffer length comes from available(), and a
     * single read fills it.
     */
    public static byte[] readAssetBytes(Context context, String assetName) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        byte[] buffer = null;
        try {
            is = am.open(assetName);
            int length = is.available();
            buffer = new byte[length];
            is.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Reads the file byte by byte into memory. Returns null if the file is missing or unreadable.
     */
    public static byte[] readFileBytes(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int b = 0;
            while ((b = fis.read()) != -1) {
                baos.write(b);
            }// 写入到baos
            byte[] buffer = baos.toByteArray();
            baos.close();
            return buffer;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
