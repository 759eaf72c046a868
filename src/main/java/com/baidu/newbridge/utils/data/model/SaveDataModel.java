package com.baidu.newbridge.utils.data.model;

import com.baidu.newbridge.utils.data.save.BaseSaveType;
import com.baidu.newbridge.utils.data.save.SaveKey;

/**
 * How DataManger stores one data class: the saver type, its optional key type and the saver once
 * built.
 */
public class SaveDataModel {
    public Class<? extends BaseSaveType> saveType;
    public Class<? extends SaveKey> keyType;
    public BaseSaveType saveInstance;
}
