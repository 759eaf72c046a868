// Stand-in for the maker's closed copy of Volley: an image request of the served Volley (decodes
// the response into a bitmap no larger than maxWidth x maxHeight; 0 means no limit).
package com.baidu.volley.toolbox;

import android.graphics.Bitmap;

import com.android.volley.Response;

public class ImageRequest extends com.android.volley.toolbox.ImageRequest {

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        Bitmap.Config config, Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, config, errorListener);
    }
}
