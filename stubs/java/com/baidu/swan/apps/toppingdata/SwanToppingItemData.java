// Stand-in for the maker's closed mini-program engine: one mini-program pinned to the top of the
// user's list.
package com.baidu.swan.apps.toppingdata;

public class SwanToppingItemData {
    /**
     * The mini-program's app key, which is also its id (as SwanApp has it): the server's lists name
     * it "appkey", the database "app_id".
     */
    private String appId = "";
    private String appName;
    private String appIcon;
    private int frameType;
    private int payProtected;
    private long toppingTime;
    private long liveStartTime;
    private String liveScheme;
    private int sortIndex;
    private String rootSource;
    private long releaseTime;
    private long time;
    private String cmdEnter;
    private boolean fixed;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appId;
    }

    public void setAppKey(String appKey) {
        this.appId = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getFrameType() {
        return frameType;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public int getPayProtected() {
        return payProtected;
    }

    public void setPayProtected(int payProtected) {
        this.payProtected = payProtected;
    }

    public long getToppingTime() {
        return toppingTime;
    }

    public void setToppingTime(long toppingTime) {
        this.toppingTime = toppingTime;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveScheme() {
        return liveScheme;
    }

    public void setLiveScheme(String liveScheme) {
        this.liveScheme = liveScheme;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getRootSource() {
        return rootSource;
    }

    public void setRootSource(String rootSource) {
        this.rootSource = rootSource;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCmdEnter() {
        return cmdEnter;
    }

    public void setCmdEnter(String cmdEnter) {
        this.cmdEnter = cmdEnter;
    }

    /**
     * A fixed item keeps its place: new pins go after the fixed ones.
     */
    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
