// Stand-in for the maker's closed package service: what to download (the package, and its retry
// count).
package com.baidu.swan.pms.network.download.task;

import com.baidu.swan.pms.model.PMSPackage;

public class PMSDownloadParam {
    public final PMSPackage pkg;
    public int retryCount = 1;

    public PMSDownloadParam(PMSPackage pkg) {
        this.pkg = pkg;
    }
}
