/*
 * Data holder pairing an integer iconid with a string iconname; they hold Java defaults, 0 and
 * null, until set.
 */
package com.baidu.newbridge.main.shop.model;

import com.baidu.newbridge.utils.KeepAttr;

public class BzlistBean implements KeepAttr{

    private int iconid;
    private String iconname;

    public int getIconid() {
        return iconid;
    }

    public void setIconid(int iconid) {
        this.iconid = iconid;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }
}
