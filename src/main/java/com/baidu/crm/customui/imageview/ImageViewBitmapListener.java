/*
 * Passes a loaded bitmap to the imageView field, which must be set beforehand; a null result is
 * ignored and leaves the current image in place.
 */
package com.baidu.crm.customui.imageview;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageViewBitmapListener implements LoadBitmapListener {
    public ImageView imageView;

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
