// Stand-in for the maker's closed mini-program engine: what hears the image requests it prefetches.
package com.baidu.swan.apps.core.prefetch.image.fresco;

import com.facebook.imagepipeline.request.ImageRequest;

public interface ImageRequestListener {
    void onRequestStart(ImageRequest request);

    void onRequestSuccess(ImageRequest request);

    void onRequestFailure(ImageRequest request, Throwable throwable);

    void onRequestCancellation(String requestId);
}
