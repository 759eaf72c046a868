package com.baidu.crm.te.share;

import android.graphics.Bitmap;

import com.baidu.crm.te.share.listener.OnImgDownloadListener;
import com.baidu.crm.te.share.value.BAShareErrorCode;

/**
 * Holds the share arguments until the image download ends, then shares with the downloaded bitmap.
 * A failed download reports SHARE_FAIL under id -100.
 */
class BAShare$1 extends OnImgDownloadListener {
    public String title;
    public String description;
    public int scene;
    public String linkUrl;
    public String imageUrl;
    public String imageName;
    public boolean useBitmapOnly;
    public BAShare owner;

    @Override
    public void onDownloadFailed() {
        if (BAShare.getListener(this.owner) != null) {
            BAShare.getListener(this.owner).onShareFailed(-100, BAShareErrorCode.SHARE_FAIL.getCode(), BAShareErrorCode.SHARE_FAIL.getMsg());
        }

    }

    @Override
    public void onDownloadSuccess(Bitmap bitmap) {
        this.owner.shareWithBitmap(this.title, this.description, this.scene, this.linkUrl, this.imageUrl, this.imageName, this.useBitmapOnly, bitmap);
    }
}
