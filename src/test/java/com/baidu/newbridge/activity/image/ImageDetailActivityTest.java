/*
 * Covers the full-screen picture viewer and ImageDetailUtils.loadImage against pictures served by
 * the test gateway. The first test has the gateway serve two pictures, opens the viewer on the
 * second, waits until both pages show an image in place of their spinner, pages back and saves to
 * the gallery, checking the toast and the pictures directory. The second asks for a missing tall
 * picture and waits until the callback gets a null bitmap. NATIVE graphics mode lets the pictures
 * decode, and await from the base class pumps the main looper while HTTP answers arrive.
 */
package com.baidu.newbridge.activity.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.baidu.aipurchase.buyer.R;

import com.baidu.aipurchase.buyer.host.routes.DetailRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.activity.ImageDetailUtils;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.main.im.model.ImageData;
import com.baidu.newbridge.main.im.model.IntentImages;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDetailActivityTest extends GatewayTestBase {

    static boolean shows(View page) {
        // A page counts as shown once its spinner is GONE and its image view holds a drawable.
        return page.findViewById(R.id.loading_view).getVisibility() == View.GONE
                && ((ImageView) page.findViewById(R.id.imgDisplay)).getDrawable() != null;
    }

    @Test
    public void viewerPagesThroughThePicturesAndSavesOneToTheGallery() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
        // Frames run as the clock advances: the endless loading spinner can't hold up idle().
        ShadowChoreographer.setPaused(true);
        DetailRoutes.servePictures(gateway);
        IntentImages images = new IntentImages();
        for (String name : new String[]{"a", "b"}) {
            ImageData data = new ImageData();
            data.picUrl = gateway.baseUrl() + "/img/" + name + ".png";
            images.images.add(data);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument picks the start page; it is the second picture's URL, so the counter
        // reads 2/2.
        ImageDetailActivity.openBigImage(host, null, images, images.images.get(1).picUrl);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        assertEquals("2/2", viewer.countView.getText().toString());
        // each page's picture comes in place of its loading spinner
        await(() -> viewer.viewPager.getChildCount() == 2 && shows(viewer.viewPager.getChildAt(0)) && shows(viewer.viewPager.getChildAt(1)));
        viewer.viewPager.setCurrentItem(0);
        // Selecting page index 0 updates the counter to 1/2 at once, with no looper run.
        assertEquals("1/2", viewer.countView.getText().toString());

        // Storage permission is granted only now, just before the save click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.saveView.performClick();
        await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // list() returns null when the directory does not exist, so a save that never created it
        // ends in a NullPointerException rather than this assertion.
        assertTrue(pictures.list().length > 0);
    }

    @Test
    public void aTallPictureThatFailsToLoadIsAnsweredWithNoBitmap() {
        boolean[] answered = {false};
        // taller than 4096 px, so it loads through Volley
        ImageDetailUtils.loadImage(RuntimeEnvironment.getApplication(), gateway.baseUrl() + "/gone/tall.png", 5000,
                bitmap -> answered[0] = bitmap == null);
        // Ends once the callback gets null; a non-null bitmap leaves answered false and the wait
        // times out after ten seconds.
        await(() -> answered[0]);
    }
}
