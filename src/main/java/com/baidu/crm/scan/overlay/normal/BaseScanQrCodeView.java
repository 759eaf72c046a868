package com.baidu.crm.scan.overlay.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.baidu.crm.scan.camera.CameraManager;
import com.baidu.crm.scan.view.BaseOverlayView;
import com.baidu.crm.te.scan.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * QR code overlay: a viewfinder with a moving scan line over the preview, the subclass's bottom
 * layout, and decoding of preview frames and of picked images with zxing.
 */
public abstract class BaseScanQrCodeView extends BaseOverlayView implements Camera.PreviewCallback {

    public View viewfinder;
    public View scanLine;
    public boolean decoding;
    public ExecutorService decodeExecutor;

    public BaseScanQrCodeView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_scan_qrcode_overlay, this, true);
        viewfinder = findViewById(R.id.scan_view_finder);
        inflater.inflate(getBottomLayout(), (ViewGroup) findViewById(R.id.scan_bottom_layout), true);
    }

    /**
     * Layout shown under the viewfinder.
     */
    public abstract int getBottomLayout();

    /**
     * A scan result; rawResult is null when nothing could be read. bitmap is the picked image, or
     * null for a camera frame.
     */
    public abstract void handleDecode(Result rawResult, Bitmap bitmap);

    /**
     * @param insetDp space kept between the frame and the scan line on each side
     */
    public void setViewfinderBg(int drawableRes, int insetDp) {
        viewfinder.setBackgroundResource(drawableRes);
        int inset = (int) (insetDp * getResources().getDisplayMetrics().density);
        viewfinder.setPadding(inset, inset, inset, inset);
    }

    /**
     * Makes the view lineViewId the scan line, lineHeight pixels high, running down the viewfinder
     * again and again.
     */
    public void setAnimLineBg(int lineViewId, int lineHeight) {
        scanLine = findViewById(lineViewId);
        if (scanLine == null) {
            return;
        }
        scanLine.getLayoutParams().height = lineHeight;
        scanLine.requestLayout();
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.95f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        scanLine.startAnimation(animation);
    }

    /**
     * Decodes the image file at path and reports it through handleDecode (null result when it
     * holds no code).
     */
    public void onSelectImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decodeFile(path, options);
        Result result = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            result = decode(new RGBLuminanceSource(width, height, pixels));
        }
        onDecoded(result, bitmap);
    }

    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void selectImageResult(String imagePath) {
        onSelectImage(imagePath);
    }

    @Override
    public void onSurfaceCreated() {
        CameraManager.get().startPreview();
        resume();
    }

    @Override
    public void resume() {
        decoding = true;
        requestFrame();
    }

    @Override
    public void pause() {
        decoding = false;
    }

    @Override
    public void destroy() {
        decoding = false;
        if (decodeExecutor != null) {
            decodeExecutor.shutdownNow();
        }
    }

    public final void requestFrame() {
        CameraManager manager = CameraManager.get();
        if (decoding && manager != null) {
            manager.requestPreviewFrame(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!decoding || data == null) {
            return;
        }
        final Camera.Size size = camera.getParameters().getPreviewSize();
        if (decodeExecutor == null) {
            decodeExecutor = Executors.newSingleThreadExecutor();
        }
        decodeExecutor.execute(() -> {
            final Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false));
            post(() -> {
                if (result == null) {
                    // Nothing in this frame: try the next one.
                    requestFrame();
                } else if (decoding) {
                    decoding = false;
                    onDecoded(result, null);
                }
            });
        });
    }

    public static Result decode(LuminanceSource source) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * With needCallBack a read text is returned to the opening screen as INTENT_RESULT and the
     * scanner closes; otherwise the subclass handles the result.
     */
    public final void onDecoded(Result result, Bitmap bitmap) {
        if (needCallBack && result != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra("INTENT_RESULT", result.getText());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        handleDecode(result, bitmap);
    }
}
