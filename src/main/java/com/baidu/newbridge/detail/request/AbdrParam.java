package com.baidu.newbridge.detail.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Body of the abdr request: the device id the server binds the returned token to.
 */
public class AbdrParam implements KeepAttr {

    private String equipmentId;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }
}
