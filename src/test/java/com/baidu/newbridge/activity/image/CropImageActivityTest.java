/*
 * Checks that confirming in the crop screen saves a picture whose size is the frame's share of the
 * crop view. The test writes a 600x800 blue JPEG into the cache directory, opens the CROP_IMAGE
 * route from a BABaseActivity to capture the intent, and builds CropImageActivity from it. NATIVE
 * graphics mode gives real bitmap encoding and decoding, so the saved file's bounds can be read
 * back. Because loading and saving run in the background, settle lets real time pass while
 * draining the main looper.
 */
package com.baidu.newbridge.activity.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest extends AppTestBase {

    @Test
    public void confirmingReturnsThePartOfThePictureInTheFrame() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "to-crop.jpg");
        Bitmap picture = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            // Only the pixel size matters here; the colour just fills the bitmap.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        BABaseActivity host = Robolectric.buildActivity(BABaseActivity.class).setup().get();
        BARouterModel model = new BARouterModel("CROP_IMAGE");
        model.addParams("bundle_image_path_to_crop", source.getAbsolutePath());
        BARouter.open(host, model);
        Intent open = shadowOf(host).getNextStartedActivity();
        // visible attaches the window so the crop view is laid out with a nonzero width and height
        // for the final check.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, open).setup().visible().get();
        // The first fragment is taken as the crop fragment; the cast fails if another comes first.
        CropImageFragment fragment = (CropImageFragment) crop.getSupportFragmentManager().getFragments().get(0);
        // The picture is compressed and loaded into the crop view in the background first.
        settle(400);
        fragment.confirmButton.performClick();
        settle(1500);
        assertEquals(true, crop.isFinishing());
        String path = shadowOf(crop).getResultIntent().getStringExtra("bundle_image_path_to_crop");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds fills outWidth and outHeight without decoding the pixels.
        BitmapFactory.decodeFile(path, size);
        // The frame is 80% of the crop view each way.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Integer division: a 480-pixel-wide view gives 480 * 8 / 10 = 384.
        assertEquals(fragment.cropLayout.getWidth() * 8 / 10, size.outWidth);
        assertEquals(fragment.cropLayout.getHeight() * 8 / 10, size.outHeight);
    }

    private static void settle(long millis) throws InterruptedException {
        // A wall-clock loop: each sleep lets background threads progress, then idle runs whatever
        // they posted to the main looper.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
