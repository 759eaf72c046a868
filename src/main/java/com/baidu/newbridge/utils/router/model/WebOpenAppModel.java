/*
 * Plain data holder for an integer call type and an inner ExtData object carrying one URL string.
 */
package com.baidu.newbridge.utils.router.model;

import com.baidu.newbridge.utils.KeepAttr;

public class WebOpenAppModel implements KeepAttr {

    public int callType;

    public class ExtData implements KeepAttr {

        public String url;

    }
    public ExtData extData;
}
