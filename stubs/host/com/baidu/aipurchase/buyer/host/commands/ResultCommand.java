// Device-runner command "result <ok|cancel> [image file path]": the camera or gallery answers the
// top activity's pending startActivityForResult, with the picture as a gallery content URI (or the
// file itself for a camera that wrote to a file).
package com.baidu.aipurchase.buyer.host.commands;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class ResultCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        String[] parts = args.split(" ", 2);
        boolean ok = "ok".equals(parts[0]);
        Intent data = null;
        if (ok && parts.length > 1) {
            data = new Intent().setData(picture(parts[1].trim()));
        }
        int at = session.stack.size() - 1;
        Intent request = at < 0 ? null : pending(session.top());
        if (request == null) {
            System.out.println("nothing waits for a result");
            return;
        }
        shadowOf(session.top()).receiveResult(request, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /** The intent of the latest startActivityForResult (Robolectric records them app-wide, newest first), or null. */
    public static Intent pending(Activity activity) {
        ShadowActivity.IntentForResult last = shadowOf(activity).peekNextStartedActivityForResult();
        return last == null ? null : last.intent;
    }

    /** The gallery's content URI for the image file at path. */
    public static Uri picture(String path) {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.files.add(path);
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(Gallery.files.size() - 1));
    }

    /** The media store stand-in: image rows by id, with their file path in the DATA column. */
    public static class Gallery extends ContentProvider {
        public static final List<String> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            int id;
            try {
                id = Integer.parseInt(uri.getLastPathSegment());
            } catch (NumberFormatException e) {
                return cursor;
            }
            if (id >= 0 && id < files.size()) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? files.get(id)
                            : MediaStore.Images.Media._ID.equals(columns[i]) ? id : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
