package com.baidu.newbridge.activity.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * What a web page asks to share to WeChat, or which WeChat mini program it asks to open.
 */
public class WebShareInfoModel implements KeepAttr {

    public String shareTitle;

    public String shareContent;

    /**
     * URL of the card image.
     */
    public String hdImageData;

    public String webpageUrl;

    public String path;

    /**
     * Original id of the WeChat mini program.
     */
    public String userName;

    public boolean withShareTicket;

    /**
     * 0 release, 1 test, 2 preview.
     */
    public int miniprogramType;

    public int getType() {
        return miniprogramType;
    }
}
