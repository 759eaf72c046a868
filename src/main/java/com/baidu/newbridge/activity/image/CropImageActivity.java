/*
 * Hosts CropImageFragment with the title bar hidden. The fragment reads the image path, does the
 * cropping and sets this activity's result.
 */
package com.baidu.newbridge.activity.image;

import com.baidu.newbridge.common.LoadingBaseActivity;

/**
 * 图片裁剪
 */

public class CropImageActivity extends LoadingBaseActivity {

    @Override
    public void initContentView() {
        hideTitleBar();
        addContentFragment(new CropImageFragment());
    }

    @Override
    public int getContentLayoutResId() {
        return 0;
    }

    @Override
    public void onErrorRetry() {

    }
}
