package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * The images handed to the big image screen, in display order.
 */
public class IntentImages implements KeepAttr {

    public List<ImageData> images = new ArrayList<>();
}
