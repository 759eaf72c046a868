// Stand-in for the maker's closed package service: what hears a fetch (the service's answer) and
// the downloads it starts.
package com.baidu.swan.pms.callback;

import android.os.Bundle;

import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.pms.utils.PMSPkgCountSet;

import java.util.Set;

public abstract class PMSCallback {
    public PMSPkgCountSet pkgCountSet;
    public PMSError fetchError;

    public void onFetchSuccess() {
    }

    public void onFetchError(PMSError error) {
        fetchError = error;
    }

    /** The packages about to download, each with its status. */
    public void onPrepareDownload(PMSPkgCountSet pkgCountSet) {
        this.pkgCountSet = pkgCountSet;
    }

    /** Extra values a download asks for across processes (keys); none by default. */
    public Bundle handleBundle(Bundle bundle, Set<String> keys) {
        return bundle;
    }

    /** Every package of the group has finished or failed. */
    public void onTotalPkgDownloadFinish() {
    }
}
