/*
 * Drives the QR scanning flow under Robolectric. A host activity starts a scan, the capture
 * screen's album button opens a picture picker, and a generated QR image is returned as the picked
 * picture, so the capture screen decodes it and routes the text. The helpers must run in order:
 * ScanManger.startScan or startQrScan first, then scanFromGallery, which consumes the capture
 * intent that was just started. lastStarted then shows what the decoded text opened. host sets the
 * permission state app-wide before each flow, and the last two tests answer the permission
 * fragment directly to reach the denied paths.
 */
package com.baidu.newbridge.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.crm.scan.activity.CaptureActivity;
import com.baidu.crm.scan.activity.ScanPicturePickActivity;
import com.baidu.crm.scan.overlay.normal.BaseScanQrCodeView;
import com.baidu.crm.utils.permission.AcpFragment;
import com.baidu.aipurchase.buyer.host.commands.ResultCommand;
import com.baidu.newbridge.AppTestBase;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.activity.image.PicturePickActivity;
import com.baidu.newbridge.scan.normal.activity.ScanTextActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Native graphics make Bitmap.setPixel and PNG compression produce real pixels, which the capture
 * screen needs in order to decode the generated code.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFlowTest extends AppTestBase {

    /**
     * All three are granted or denied together by host, and the denied-camera test answers for all
     * three in this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** A PNG file holding text as a QR code, as a gallery pick would give it. */
    public static String qrImage(String text) throws Exception {
        // ZXing lays the text out as a 300 by 300 grid, and get(x, y) is true for dark cells.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the grid pixel for pixel, dark cells black and the rest white, so the bitmap
        // matches the matrix exactly.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Each call writes a new temp file, so two codes in one test never overwrite each other;
        // the returned path is what the picker result carries.
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Opens the capture screen from host and picks the QR image holding text. */
    private CaptureActivity scanFromGallery(Activity host, String text) throws Exception {
        // Consumes the capture intent that the scan call started; the assertion fails if the last
        // start was anything else, so a scan must be started right before this.
        Intent open = lastStarted();
        assertEquals(CaptureActivity.class.getName(), open.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, open).setup().get();
        // The album button starts the picker for a result from the capture activity, so its intent
        // is read from the capture's own shadow rather than from the application's list.
        capture.findViewById(R.id.album).performClick();
        Intent pickIntent = shadowOf(capture).peekNextStartedActivityForResult().intent;
        assertEquals(PicturePickActivity.class.getName(), pickIntent.getComponent().getClassName());
        PicturePickActivity pick = Robolectric.buildActivity(PicturePickActivity.class, pickIntent).setup().get();
        // The picker is handed a successful result carrying the image path, built with
        // ResultCommand, and it then finishes with its own result.
        shadowOf(pick).receiveResult(ResultCommand.pending(pick), Activity.RESULT_OK,
                new Intent().setData(ResultCommand.picture(qrImage(text))));
        // Forwarding the picker's result code and intent to the capture screen under the original
        // request intent triggers the decode and whatever the text routes to.
        shadowOf(capture).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        return capture;
    }

    /** The latest activity started (Robolectric records them app-wide, newest first); forgets the rest. */
    private static Intent lastStarted() {
        // Clearing right after the peek means the next call only sees activities started after
        // this one.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return last;
    }

    private BABaseActivity host(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // The app-wide permission state is set before the host exists, so the scan call's
        // permission check sees it at once.
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        } else {
            shadowOf(app).denyPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(BABaseActivity.class).setup().get();
    }

    @Test
    public void urlCodeOpensH5AndTextCodeOpensTextScreen() throws Exception {
        BABaseActivity host = host(true);
        ScanManger.startScan(host, "QR_CODE");
        CaptureActivity capture = scanFromGallery(host, "https://example.com/a?b=1");
        Intent h5 = lastStarted();
        assertEquals(WebViewActivity.class.getName(), h5.getComponent().getClassName());
        // Only create runs here, which is enough to read the URL extra through getString.
        BABaseActivity page = Robolectric.buildActivity(BABaseActivity.class, h5).create().get();
        assertEquals("https://example.com/a?b=1", page.getString("INTENT_URL"));

        // The second scan reuses the same host; lastStarted has already cleared the starts from
        // the first flow.
        ScanManger.startScan(host, "QR_CODE");
        capture = scanFromGallery(host, "hello scanner");
        Intent text = lastStarted();
        assertEquals(ScanTextActivity.class.getName(), text.getComponent().getClassName());
        ScanTextActivity screen = Robolectric.buildActivity(ScanTextActivity.class, text).setup().get();
        assertEquals("hello scanner", ((TextView) screen.findViewById(R.id.scan_text_tv)).getText().toString());
    }

    @Test
    public void aComputersLoginCodeGoesToThePassportAndOpensNoPage() throws Exception {
        BABaseActivity host = host(true);
        ScanManger.startScan(host, "QR_CODE");
        // The URL carries a login code meant for a computer; the assertion below shows that the
        // decoded text started nothing after the picker.
        scanFromGallery(host, "https://passport.example/qrlogin?lp=pc&sign=5f2a");
        // The gallery pick is the last thing started: no page of the app opens for the code.
        assertEquals(Intent.ACTION_PICK, lastStarted().getAction());
    }

    @Test
    public void scanForResultHandsTextBack() throws Exception {
        BABaseActivity host = host(true);
        AtomicReference<String> got = new AtomicReference<>();
        // startQrScan hands the decoded text to the callback instead of routing it to a screen.
        ScanManger.startQrScan(host, got::set);
        CaptureActivity capture = scanFromGallery(host, "debug.host:8080");
        // The capture screen finishes with its result instead of opening a screen for the text.
        assertTrue(capture.isFinishing());
        // Returning the result to the host under the capture's intent is what makes the callback
        // fire.
        shadowOf(host).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("debug.host:8080", got.get());
    }

    @Test
    public void deniedCameraKeepsCaptureClosed() {
        BABaseActivity host = host(false);
        ScanManger.startScan(host, "QR_CODE");
        // Idling lets the permission fragment be added before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AcpFragment asking = (AcpFragment) host.getSupportFragmentManager().findFragmentByTag(AcpFragment.TAG);
        // Each -1 is PackageManager.PERMISSION_DENIED, given as the user's answer for each of the
        // three permissions.
        asking.onRequestPermissionsResult(AcpFragment.REQUEST_CODE, PERMISSIONS, new int[]{-1, -1, -1});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Drains every start the host made. An intent without a component, such as an implicit
        // one, passes, but no explicit screen may have opened.
        for (Intent started; (started = shadowOf(host).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertEquals("需要开启相机权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedStorageClosesTheGalleryPick() {
        host(false);
        // host(false) only sets the denied state here; the pick screen asks for storage by itself
        // when it is set up.
        ScanPicturePickActivity pick = Robolectric.buildActivity(ScanPicturePickActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AcpFragment asking = (AcpFragment) pick.getSupportFragmentManager().findFragmentByTag(AcpFragment.TAG);
        asking.onRequestPermissionsResult(AcpFragment.REQUEST_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        // Denying storage finishes the pick screen at once, without a further idle.
        assertTrue(pick.isFinishing());
    }
}
