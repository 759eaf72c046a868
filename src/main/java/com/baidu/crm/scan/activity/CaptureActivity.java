/*
 * Hosts the camera scanning screen, with a surface preview, a scan overlay selected from intent
 * extras, and title buttons for going back and picking a gallery image. The camera is opened
 * either in surfaceCreated, the first time the surface exists, or directly in onResume once
 * cameraReady is set. onPause always stops the preview and closes the driver. The image-pick flow
 * goes through ScanPicturePickActivity, and onActivityResult hands the chosen file path to the
 * overlay view that is currently shown.
 */
package com.baidu.crm.scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.crm.scan.camera.CameraManager;
import com.baidu.crm.scan.overlay.ScanOverlayManger;
import com.baidu.crm.scan.utils.ScanUtils;
import com.baidu.crm.scan.view.BaseOverlayView;
import com.baidu.crm.scan.view.CameraSurfaceView;
import com.baidu.crm.scan.view.OnScanBtnClickListener;
import com.baidu.crm.scan.view.ScanOverlayView;
import com.baidu.crm.te.scan.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 * 扫描
 *
 */

public class CaptureActivity extends BABaseActivity implements SurfaceHolder.Callback {

    public CameraSurfaceView previewView;
    public ImageView leftButton;
    public ImageView rightButton;
    public ScanOverlayView overlayView;

    /**
     * True between surfaceCreated and surfaceDestroyed. It tells onResume whether a surface
     * already exists to open the camera on.
     */
    public boolean cameraReady;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent(this);
        setContentView(R.layout.sapi_layout_sapi_capture);

        // CameraManager is initialized here, before onResume and the surface callbacks call
        // CameraManager.get().
        CameraManager.init(getApplication());
        previewView = (CameraSurfaceView) findViewById(R.id.preview_view);
        leftButton = (ImageView) findViewById(R.id.title_btn_left);
        leftButton.setOnClickListener(view -> onBackClicked(view));

        initRightButton();

        initOverlay();
        cameraReady = false;

    }

    /**
     * On Lollipop and later the layout extends under a transparent status bar. On KitKat only the
     * translucent-status flag is set. Below KitKat nothing changes.
     */
    public final void makeStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Any exception from openDriver is caught and dropped, so callers go on whether or not the
     * driver opened.
     */
    public final void openCamera(SurfaceHolder surfaceHolder) {
        try {
            // 打开摄像头
            CameraManager.get().openDriver(previewView, surfaceHolder);
        } catch (Exception e) {
        }
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void initRightButton() {
        rightButton = (ImageView) findViewById(R.id.title_btn_right);
        rightButton.setOnClickListener(view -> {
            openImagePicker(view);
        });
    }

    public final void initOverlay() {
        // The scan type and the single-type config are read from extras and passed with every
        // registered overlay to the overlay view's init.
        String type = getString("INTENT_SCAN_TYPE");
        overlayView = (ScanOverlayView) findViewById(R.id.scan_over_view);
        // When the overlay switches scan type, the gallery button shows only if the new overlay
        // supports picking an image.
        overlayView.setOnScanBtnClickListener(new OnScanBtnClickListener() {
            @Override
            public void onScanBtnClick(String scanType, BaseOverlayView overlayView) {
                if (overlayView.isSupportSelectImage()) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
            }
        });
        String oneScanTypeconfig = getString("INTENT_SCAN_ONE_TYPE");
        overlayView.init(ScanOverlayManger.getInstance().getOverlays(), type, oneScanTypeconfig);
        // Both boolean extras default to false, so the bottom buttons stay visible and result
        // callback stays off unless they are set.
        if (getBooleanOrDefault("INTENT_HIDE_BOTTOM_BTN", false)) {
            overlayView.setBottomBtnVisible(false);
        }
        if (getBooleanOrDefault("INTENT_CALLBACK_RESULT", false)) {
            overlayView.setNeedCallBack(true);
        }
    }

    @SensorsDataInstrumented
    private void openImagePicker(View view) {
        // The current overlay is told about the click before the picker starts, and the picker
        // starts even when there is no current overlay.
        BaseOverlayView baseOverlayView = overlayView.getCurrentView();
        if (baseOverlayView != null) {
            baseOverlayView.selectImageClick();
        }
        Intent intent = new Intent(CaptureActivity.this, ScanPicturePickActivity.class);
        startActivityForResult(intent, ScanPicturePickActivity.getPickRequestCode());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the shared pick request code is handled. A null intent or an
        // unresolvable path is ignored.
        if (requestCode == ScanPicturePickActivity.getPickRequestCode()
                && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String imageFilePath = ScanUtils.getImagePath(this, data);
            if (TextUtils.isEmpty(imageFilePath)) {
                return;
            }
            BaseOverlayView baseOverlayView = overlayView.getCurrentView();
            if (baseOverlayView != null) {
                baseOverlayView.selectImageResult(imageFilePath);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = previewView.getHolder();

        // If the surface survived the pause, the camera is reopened and the preview restarted
        // right away. Otherwise this activity registers as the surface callback and waits for
        // surfaceCreated.
        if (cameraReady) {
            openCamera(surfaceHolder);
            CameraManager.get().startPreview();
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        if (overlayView != null) {
            overlayView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (overlayView != null) {
            overlayView.pause();
        }

        // The driver is closed on every pause and reopened on the next resume or surface creation.
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (overlayView != null) {
            overlayView.destroy();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeat callback from opening the camera twice. The overlay is notified
        // only on the first creation after each destroy.
        if (!cameraReady) {
            cameraReady = true;
            // 打开摄像头
            openCamera(holder);
            if (overlayView != null) {
                overlayView.onSurfaceCreated();
            }
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Resetting the flag makes the next onResume wait for a new surface instead of opening the
        // camera on a dead one.
        cameraReady = false;
    }
}
