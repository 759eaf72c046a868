/*
 * Holds one private url field, implements KeepAttr, and declares no accessors.
 */
package com.baidu.newbridge.trade.refund.view.upload;

import com.baidu.newbridge.utils.KeepAttr;

public class UploadImageData implements KeepAttr {

    private String url;
}
