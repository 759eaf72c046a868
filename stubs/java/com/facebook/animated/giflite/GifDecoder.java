// Stand-in for Fresco's animated-gif-lite GifDecoder (that module is not served here): decodes
// the GIF's first frame into a still bitmap, so a GIF request still shows its image.
package com.facebook.animated.giflite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.DecodeException;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

public class GifDecoder implements ImageDecoder {

    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
        Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream());
        if (bitmap == null) {
            throw new DecodeException("GIF decode failed", encodedImage);
        }
        return CloseableStaticBitmap.of(bitmap, Bitmap::recycle, qualityInfo, encodedImage.getRotationAngle());
    }
}
