package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One image for the big image screen. height is the known image height in pixels, 0 when unknown.
 */
public class ImageData implements KeepAttr {

    public String picUrl;

    public String picName;

    public int height;
}
