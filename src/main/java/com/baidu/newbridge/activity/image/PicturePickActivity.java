/*
 * Opens the system picker for gallery images as soon as it is created and passes the chosen
 * image's intent back to its caller unchanged.
 */
package com.baidu.newbridge.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.baidu.newbridge.common.LoadingBaseActivity;

/**
 * 从相册里选择图片
 */

public class PicturePickActivity extends LoadingBaseActivity {

    /**
     * Request code 1098, used for the picker launch and matched in onActivityResult.
     */
    public static int requestCode = 1098;

    @Override
    public void initContentView() {
        hideTitleBar();
    }

    @Override
    public void onActivityResult(int requestCode1, int resultCode, Intent data) {
        super.onActivityResult(requestCode1, resultCode, data);
        if (requestCode1 == requestCode) {
            // Only a successful pick sets a result. Otherwise the caller receives Android's
            // default RESULT_CANCELED with no data.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
            }
        }
        try {
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutResId() {
        return 0;
    }

    @Override
    public void onErrorRetry() {

    }
}
