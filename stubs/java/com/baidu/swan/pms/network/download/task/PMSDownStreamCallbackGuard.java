// Stand-in for the maker's closed package service: passes download events to a listener that may
// be missing, and keeps a listener's exception from breaking the download.
package com.baidu.swan.pms.network.download.task;

import android.os.Bundle;
import android.util.Log;

import com.baidu.swan.pms.callback.IDownStreamCallback;
import com.baidu.swan.pms.model.PMSError;

import java.util.Set;

public class PMSDownStreamCallbackGuard<T> implements IDownStreamCallback<T> {
    public final IDownStreamCallback<T> delegate;

    public PMSDownStreamCallbackGuard(IDownStreamCallback<T> delegate) {
        this.delegate = delegate;
    }

    void safely(Runnable event) {
        try {
            if (delegate != null) {
                event.run();
            }
        } catch (RuntimeException e) {
            Log.e("PMSDownload", "listener failed", e);
        }
    }

    @Override
    public void onDownloadStart(T pkg) {
        safely(() -> delegate.onDownloadStart(pkg));
    }

    @Override
    public void onDownloadProgress(T pkg) {
        safely(() -> delegate.onDownloadProgress(pkg));
    }

    @Override
    public void onDownloadFinish(T pkg) {
        safely(() -> delegate.onDownloadFinish(pkg));
    }

    @Override
    public void onDownloadError(T pkg, PMSError error) {
        safely(() -> delegate.onDownloadError(pkg, error));
    }

    @Override
    public String getDownloadPath(T pkg) {
        return delegate == null ? null : delegate.getDownloadPath(pkg);
    }

    @Override
    public int getCategory() {
        return delegate == null ? 0 : delegate.getCategory();
    }

    @Override
    public Bundle handleBundle(Bundle bundle, Set<String> keys) {
        return delegate == null ? bundle : delegate.handleBundle(bundle, keys);
    }
}
