// Stand-in for the maker's closed package service: what hears one package's download.
package com.baidu.swan.pms.callback;

import android.os.Bundle;

import com.baidu.swan.pms.model.PMSError;

import java.util.Set;

public interface IDownStreamCallback<T> {
    void onDownloadStart(T pkg);

    void onDownloadProgress(T pkg);

    void onDownloadFinish(T pkg);

    void onDownloadError(T pkg, PMSError error);

    /** The file to save to; null lets the service choose one under the app's files. */
    String getDownloadPath(T pkg);

    int getCategory();

    Bundle handleBundle(Bundle bundle, Set<String> keys);
}
