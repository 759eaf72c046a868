/*
 * Launches the system camera to shoot a photo into a file and reports that file's path to the
 * caller. onCreate restores or creates the target path and, only on a fresh start, calls
 * takePhoto, which prepares the file and starts the capture with request code 153.
 * onActivityResult returns the path under INTENT_IMAGE_URL and finishes, and onSaveInstanceState
 * keeps the path across recreation.
 */
package com.baidu.newbridge.activity.image;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.newbridge.common.LoadingBaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * 调用系统相机拍摄
 */
public class CameraActivity extends LoadingBaseActivity {

    /**
     * Absolute path of the file the camera writes to. It is set once in onCreate and then read by
     * takePhoto, onActivityResult and onSaveInstanceState.
     */
    public String imagePath;

    @Override
    public void initContentView() {
        hideTitleBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is sent even when the capture was cancelled, so callers must check the result
        // code before using the file.
        if (requestCode == 153) {
            try {
                Intent intent = new Intent();
                intent.putExtra("INTENT_IMAGE_URL", imagePath);
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED, intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // A saved path is reused so that the result matches the file the camera was already told
        // to write.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        if (imagePath == null) {
            imagePath = AppFileUtils.createCameraFile().getAbsolutePath();
        }
        // This is a transparent placeholder, since getContentLayoutResId returns 0 and the camera
        // app fills the screen.
        View view = new View(this);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.TRANSPARENT);
        setContentView(view);
        // On recreation the capture is already running, and launching it again would open a second
        // camera.
        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    public final void takePhoto() {
        File file = new File(imagePath);
        // The parent directory is the text before the last slash, e.g. /sdcard/cam/1.jpg gives
        // /sdcard/cam.
        String path = imagePath.substring(0, imagePath.lastIndexOf("/"));
        File fileCreate = new File(path);
        if (!fileCreate.exists()) {
            fileCreate.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider",
                    new File(imagePath));
        } else {
            uri = Uri.fromFile(new File(imagePath));
        }
        // If no app handles the capture intent, the exception is logged and the activity finishes without a result.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 153);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public int getContentLayoutResId() {
        return 0;
    }

    @Override
    public void onErrorRetry() {

    }
}
