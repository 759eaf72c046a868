// Stand-in for the maker's closed package service: a download listener that does nothing by
// default; subclasses pick the events they need.
package com.baidu.swan.pms.callback;

import android.os.Bundle;

import com.baidu.swan.pms.model.PMSError;

import java.util.Set;

public abstract class AbsPMSDownStreamCallback<T> implements IDownStreamCallback<T> {

    @Override
    public void onDownloadStart(T pkg) {
    }

    @Override
    public void onDownloadProgress(T pkg) {
    }

    @Override
    public void onDownloadFinish(T pkg) {
    }

    @Override
    public void onDownloadError(T pkg, PMSError error) {
    }

    @Override
    public String getDownloadPath(T pkg) {
        return null;
    }

    @Override
    public Bundle handleBundle(Bundle bundle, Set<String> keys) {
        return bundle;
    }
}
