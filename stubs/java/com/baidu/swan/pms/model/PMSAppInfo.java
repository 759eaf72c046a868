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
    /**
     * The store's frame type: FRAME_TYPE_AGENT for an agent (智能体), 0 for a plain mini-program.
     */
    public int frameType;
    public static final int FRAME_TYPE_AGENT = 1;
    public String appName;
    public String iconUrl;
    public String developerName;
    public String description;
    public long lastLaunchTime;

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }
}
