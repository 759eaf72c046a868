// Device-runner command "result <ok|cancel> [file path]": the camera, gallery or document picker
// answers the top activity's pending startActivityForResult: a camera asked to write into a file
// (EXTRA_OUTPUT) gets the picture written there; the others get the file as a content URI that the
// app can query and open.
package com.baidu.aipurchase.buyer.host.commands;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ResultCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) throws IOException {
        String[] parts = args.split(" ", 2);
        boolean ok = "ok".equals(parts[0]);
        int at = session.stack.size() - 1;
        Intent request = at < 0 ? null : pending(session.top());
        if (request == null) {
            System.out.println("nothing waits for a result");
            return;
        }
        Intent data = null;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (ok && parts.length > 1 && output != null) {
            try (OutputStream out = session.top().getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(Paths.get(parts[1].trim())));
            }
        } else if (ok && parts.length > 1) {
            data = new Intent().setData(picture(parts[1].trim()));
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

    /**
     * The media store and document provider stand-in: rows by id with the file's path (DATA) and
     * name (DISPLAY_NAME); openFile reads the file.
     */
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
                            : MediaStore.Images.Media._ID.equals(columns[i]) ? id
                            : OpenableColumns.DISPLAY_NAME.equals(columns[i]) ? new File(files.get(id)).getName() : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(files.get(Integer.parseInt(uri.getLastPathSegment()))),
                    ParcelFileDescriptor.MODE_READ_ONLY);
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
