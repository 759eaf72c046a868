// Stand-in for the maker's closed mini-program engine: loads images for the engine's own drawing
// (the runtime's IoC provider hands out the host's loader).
package com.baidu.swan.fresco.ioc;

import android.graphics.Bitmap;

public interface ISwanImageLoader {
    /**
     * The image at path scaled to width x height, or null when it can't be read.
     */
    Bitmap loadBitmap(String path, int width, int height);
}
