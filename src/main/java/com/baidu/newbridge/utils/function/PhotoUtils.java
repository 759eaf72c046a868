/*
 * Turns an image-picking result into a file path and opens the camera or picture picker through
 * BARouter. getRealPathFromIntent first passes the intent to resolveMediaUri, which rewrites a
 * file URI of an image type into a MediaStore content URI when a matching row exists, then reads
 * the DATA column of that URI. openCamera wraps the caller's callback so a result other than
 * RESULT_OK deletes the image file named in the returned intent before the callback runs;
 * choosePicture hands the callback over unchanged.
 */
package com.baidu.newbridge.utils.function;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;

import java.io.File;

public class PhotoUtils {

    /**
     * Returns null for a null intent, for a null cursor, or when any step throws, for example when
     * the context is not an Activity; the exception is only printed.
     */
    public static String getRealPathFromIntent(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            Uri mMediaUri = resolveMediaUri(context, intent);
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery leaves the cursor's lifecycle to the Activity, so it is not closed
            // here; only the first row's path is read.
            Cursor actualimagecursor = ((Activity) context)
                    .managedQuery(mMediaUri, proj, null, null, null);
            if (actualimagecursor != null) {
                int actual_image_column_index = actualimagecursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                return actualimagecursor.getString(actual_image_column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs intent.getData() to be non-null with a scheme, since getScheme() is called on it
     * without a check; any URI that is not a matching file URI comes back unchanged.
     */
    public static Uri resolveMediaUri(Context context, Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();

        if (uri.getScheme().equals("file") && type != null && (type.contains("image/*"))) {

            String path = uri.getEncodedPath();

            if (path != null) {
                // The encoded path is decoded so it can equal the plain path stored in the DATA
                // column, for example %20 becomes a space.
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();

                StringBuffer buff = new StringBuffer();

                buff.append("(").append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?").append(")");

                // The selection reads (_data=?) with the decoded path as its only argument, so
                // only rows whose stored path equals it exactly are returned.
                Cursor cursor = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(),
                        new String[]{path},
                        null);

                // index keeps 0 when the cursor has no rows, which skips the rewrite below.
                int index = 0;

                // 取最后一条匹配记录的 id
                for (cursor.moveToFirst(); !cursor.isAfterLast();
                     cursor.moveToNext()) {
                    index = cursor.getInt(cursor
                            .getColumnIndex(MediaStore.MediaColumns._ID));
                }
                cursor.close();
                if (index != 0) {
                    // The id is appended to the external images base, for example id 42 gives a
                    // URI ending in media/42.
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);

                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }

        return uri;
    }

    /**
     * 拍照
     *
     * @param context 上下文
     */
    public static void openCamera(final Context context, final ResultCallback resultCallback) {
        // Opens the CAMER route; the wrapper below sees the result before the caller's callback
        // does.
        BARouterModel barRouterModel = new BARouterModel("CAMER");
        BARouter.openWithCallback(context, barRouterModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // On any result but RESULT_OK with data, the file named by INTENT_IMAGE_URL is
                // deleted if it exists, so a cancelled capture leaves no file; the extra must be
                // present, as new File(null) throws.
                if (data != null && resultCode != Activity.RESULT_OK) {
                    String path = data.getStringExtra("INTENT_IMAGE_URL");
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // The caller's callback is optional and gets the original code and intent.
                if (resultCallback != null) {
                    resultCallback.onResult(resultCode, data);
                }
            }
        });
    }

    /**
     * Unlike openCamera, the result goes straight to the caller's callback with no file cleanup.
     */
    public static void choosePicture(final Context context, final ResultCallback resultCallback) {
        BARouter.openModuleWithCallback(context, "PICTURE", resultCallback);
    }
}
