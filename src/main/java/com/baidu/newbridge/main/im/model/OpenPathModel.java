package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Where a click leads: type is "native", "h5", "swan" or "toast", and path is read by that type.
 * fromNa marks a mini-program page opened from a native screen.
 */
public class OpenPathModel implements KeepAttr {

    private String type;

    private String path;

    private boolean fromNa;

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public boolean isFromNa() {
        return fromNa;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFromNa(boolean fromNa) {
        this.fromNa = fromNa;
    }
}
