/*
 * Turns a gallery-pick result Intent into a local file path, taken straight from file or
 * scheme-less URIs and otherwise read from the image's DATA column through the content resolver.
 */
package com.baidu.crm.scan.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ScanUtils {

    /**
     * File path of the image a gallery pick returned, or null when it has none.
     */
    public static String getImagePath(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        // A URI without a scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            // A failed query is logged and gives null, as an empty cursor does.
            e.printStackTrace();
        }
        return path;
    }
}
