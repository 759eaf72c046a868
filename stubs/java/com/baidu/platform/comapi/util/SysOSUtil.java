// Stand-in for the maker's closed map SDK: device facts the SDK logs with its entries.
package com.baidu.platform.comapi.util;

public class SysOSUtil {
    public static final SysOSUtil instance = new SysOSUtil();
    /**
     * The network type the host last reported; 0 while unknown.
     */
    public int netType;

    public static SysOSUtil getInstance() {
        return instance;
    }

    public int getNetType() {
        return netType;
    }
}
