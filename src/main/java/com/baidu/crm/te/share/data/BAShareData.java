package com.baidu.crm.te.share.data;

/**
 * Plain share payload. All fields are public and may be set directly, so the getters add no
 * checks.
 */
public class BAShareData {


    public String linkUrl;
    /**
     * Zero means no bundled image. The downloader then falls back to loading imageUrl.
     */
    public int imageResId;
    public String imageUrl;
    public int iconResId;
    public String channelId;
    public String title;
    public String description;
    public String shareName;
    public boolean enabled;

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShareName() {
        return shareName;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
