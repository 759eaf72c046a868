package com.baidu.newbridge.utils.data.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The value the DataManger debug screen saves and reads back.
 */
public class TestModel implements KeepAttr {

    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
