// Stand-in for the maker's closed mini-program engine: the engine's default image loader: it reads
// local image files.
package com.baidu.swan.apps.adaptation.implementation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.swan.fresco.ioc.ISwanImageLoader;

public class DefaultSwanAppImageLoaderImpl implements ISwanImageLoader {
    @Override
    public Bitmap loadBitmap(String path, int width, int height) {
        Bitmap image = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        return image == null || width <= 0 || height <= 0 ? image : Bitmap.createScaledBitmap(image, width, height, true);
    }
}
