// Stand-in for the maker's closed mini-program engine: picks a file or an image with the system
// picker over the mini-program's activity and copies it into the app's temporary directory.
package com.baidu.swan.apps.media.chooser.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.baidu.swan.apps.embed.view.SwanAppEmbedView;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SystemFileChooseHelper {
    public static final int REQUEST_CODE = 0x5f1c;

    public interface Callback {
        /**
         * model is null when no picker could be shown.
         */
        void onResult(FileChooseModel model);
    }

    /**
     * The outcome: the copied file and its name, or an error code and message.
     */
    public static class FileChooseModel {
        public boolean isSuccess;
        public int errorCode;
        public String errorMsg;
        public File file;
        public String fileName;

        public static FileChooseModel fail(int errorCode, String errorMsg) {
            FileChooseModel model = new FileChooseModel();
            model.errorCode = errorCode;
            model.errorMsg = errorMsg;
            return model;
        }
    }

    public static void chooseFile(Callback callback) {
        choose("*/*", callback);
    }

    public static void chooseImage(Callback callback) {
        choose("image/*", callback);
    }

    private static void choose(String type, Callback callback) {
        Activity activity = Swan.get().getActivity();
        ISwanFrameContainer container = Swan.get().getFrameContainer();
        if (activity == null || !(container instanceof SwanAppEmbedView)) {
            callback.onResult(null);
            return;
        }
        ((SwanAppEmbedView) container).getResultDispatcher().addConsumer((requestCode, resultCode, data) -> {
            if (requestCode != REQUEST_CODE) {
                return false;
            }
            Uri uri = data == null ? null : data.getData();
            callback.onResult(resultCode != Activity.RESULT_OK || uri == null
                    ? FileChooseModel.fail(1002, "user cancel") : copy(activity.getContentResolver(), uri));
            return true;
        });
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Copies the picked content into the app's temporary directory under its display name.
     */
    private static FileChooseModel copy(ContentResolver resolver, Uri uri) {
        String dir = StorageUtil.getTempDirPath(Swan.get().getAppId());
        if (dir == null) {
            return FileChooseModel.fail(1001, "no mini-program runs");
        }
        String name = displayName(resolver, uri);
        File file = new File(dir, name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return FileChooseModel.fail(1001, "file unreadable");
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            return FileChooseModel.fail(1001, "file unreadable");
        }
        FileChooseModel model = new FileChooseModel();
        model.isSuccess = true;
        model.file = file;
        model.fileName = name;
        return model;
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException ignored) {
            // no name column
        }
        String last = uri.getLastPathSegment();
        return last == null ? "file" : new File(last).getName();
    }
}
