// Stand-in for the maker's closed package service: what the service knows of a mini-program's
// package.
package com.baidu.swan.pms.model;

public class PMSAppInfo {
    public String appId;
    public long versionCode;
    /**
     * The package size in bytes.
     */
    public long pkgSize;
    public int category;
    public String appName;
    public String iconUrl;
    public String developerName;
    public String description;
    public long lastLaunchTime;

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }
}
