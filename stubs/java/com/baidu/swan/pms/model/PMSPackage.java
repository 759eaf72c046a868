// Stand-in for the maker's closed package service: a downloadable package (what the service's
// answer names, where it is saved and how far its download got).
package com.baidu.swan.pms.model;

public class PMSPackage {
    public String bundleId;
    public long versionCode;
    public String versionName;
    public long size;
    public String md5;
    public String downloadUrl;
    public String filePath;
    public long currentSize;

    /** Whether the service's description is complete enough to download. */
    public boolean checkValid() {
        return bundleId != null && downloadUrl != null;
    }
}
