/*
 * Adapts an ImageRequestListener to the image pipeline's RequestListener so callers can observe
 * request start, success, failure and cancellation. Request-level callbacks forward only the
 * request, the error or the id, dropping caller context, request ids and prefetch flags. Every
 * producer-level callback is a no-op.
 */
package com.baidu.swan.facade.fresco;

import com.baidu.swan.apps.core.prefetch.image.fresco.ImageRequestListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

/**
 * 封装接口实现
 */
final class OpenSourceImageRequestWrapper implements RequestListener {

    /**
     * May be null; every forwarding method checks it, so a null listener makes the wrapper silent.
     */
    public ImageRequestListener listener;

    public OpenSourceImageRequestWrapper(ImageRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestStart(
            ImageRequest request,
            Object callerContext,
            String requestId,
            boolean isPrefetch) {
        if (listener != null) {
            listener.onRequestStart(request);
        }
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetchRequest) {
        if (listener != null) {
            listener.onRequestSuccess(request);
        }
    }

    @Override
    public void onRequestFailure(
            final ImageRequest request,
            String requestId,
            final Throwable throwable,
            boolean isPrefetchRequest) {
        if (listener != null) {
            listener.onRequestFailure(request, throwable);
        }
    }

    @Override
    public void onRequestCancellation(String requestId) {
        // Cancellation forwards the request id, because the pipeline passes no ImageRequest to
        // this callback.
        if (listener != null) {
            listener.onRequestCancellation(requestId);
        }
    }

    @Override
    public void onProducerStart(String id, String producerName) {
    }

    @Override
    public void onProducerFinishWithSuccess(String id, String producerName, Map<String, String> extraMap) {
    }

    @Override
    public void onProducerFinishWithCancellation(String id, String producerName, Map<String, String> extraMap) {
    }

    @Override
    public void onProducerFinishWithFailure(
            String id,
            String producerName,
            Throwable throwable,
            Map<String, String> extraMap) {

    }

    @Override
    public void onUltimateProducerReached(String id, String producerName, boolean successful) {
    }

    @Override
    public void onProducerEvent(String id, String producerName, String intermediateResult) {
    }

    @Override
    public boolean requiresExtraMap(String requestId) {
        // Returning false tells the pipeline this listener needs no producer extra maps, which
        // matches the ignored producer callbacks.
        return false;
    }
}
