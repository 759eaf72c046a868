/*
 * Tests the picture routes from a caller's side: PhotoUtils starts PicturePickActivity or
 * CameraActivity for a result, the test builds that activity from the intent, answers the gallery
 * or camera request it makes, then hands the activity's result back to the caller.
 * ResultCommand.pending gives the request an activity is waiting on, and ResultCommand.picture
 * builds the data URI for a path. The caller's callback records each answer as code:path, so
 * RESULT_OK shows as -1 and RESULT_CANCELED as 0. The camera test writes three bytes through the
 * output URI it was handed and expects that same file at the path the camera activity reports.
 */
package com.baidu.newbridge.activity.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.aipurchase.buyer.host.commands.ResultCommand;
import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.newbridge.AppTestBase;
import com.baidu.newbridge.utils.function.PhotoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PicturePickActivityTest extends AppTestBase {

    /** Opens the picker from a screen and lets the gallery answer; the screen's callback gets what comes back. */
    private List<String> pick(int galleryResult) {
        // Granted before the call, so the whole flow below runs with all three permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BABaseActivity host = Robolectric.buildActivity(BABaseActivity.class).setup().get();
        List<String> got = new ArrayList<>();
        PhotoUtils.choosePicture(host, (code, data) -> got.add(code + ":" + PhotoUtils.getRealPathFromIntent(host, data)));
        // peek leaves the request in place and gives the intent the picker was started with, which
        // is also the intent the result is returned against.
        Intent open = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertEquals(PicturePickActivity.class.getName(), open.getComponent().getClassName());
        PicturePickActivity picker = Robolectric.buildActivity(PicturePickActivity.class, open).setup().get();
        Intent gallery = ResultCommand.pending(picker);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picture data is sent even with RESULT_CANCELED; the expected 0:null shows it is not
        // turned into a path then.
        shadowOf(picker).receiveResult(gallery, galleryResult,
                new Intent().setData(ResultCommand.picture("/sdcard/DCIM/a.jpg")));
        assertEquals(true, picker.isFinishing());
        // Delivers the picker's result to the caller's pending request, which fires the callback.
        shadowOf(host).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return got;
    }

    @Test
    public void pickedPictureReturnsItsPath() {
        // -1 is the value of Activity.RESULT_OK.
        assertEquals("[-1:/sdcard/DCIM/a.jpg]", pick(Activity.RESULT_OK).toString());
    }

    @Test
    public void cancelledGalleryReturnsNoPicture() {
        // 0 is RESULT_CANCELED, and the path comes back null.
        assertEquals("[0:null]", pick(Activity.RESULT_CANCELED).toString());
    }

    @Test
    public void aPhotoTakenReturnsTheFileTheCameraWrote() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BABaseActivity host = Robolectric.buildActivity(BABaseActivity.class).setup().get();
        List<String> got = new ArrayList<>();
        PhotoUtils.openCamera(host, (code, data) -> got.add(code + ":" + data.getStringExtra("INTENT_IMAGE_URL")));
        Intent open = shadowOf(host).peekNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        Intent capture = ResultCommand.pending(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes the photo where it was asked to.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            // Three bytes are enough for the file-length check at the end.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        // The result intent is empty: the callback's path comes from the camera activity's own
        // result, not from the camera app's data.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(host).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("[-1:" + camera.imagePath + "]", got.toString());
        // A length of 3 ties the reported path to the file written through the output URI.
        assertEquals(3, new File(camera.imagePath).length());
    }
}
