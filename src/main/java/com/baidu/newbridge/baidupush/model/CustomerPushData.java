/*
 * Serializable payload of a customer push, passed to CustomerPushActivity as a launch parameter.
 * It is a plain bean with no logic of its own.
 */
package com.baidu.newbridge.baidupush.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class CustomerPushData implements KeepAttr, Serializable {

    private String dispId;
    private String jumpModuleName;
    private String jumpResource;
    //1：跳转到客户端；
    //2：跳转到小程序。
    private int jumpType;
    /**
     * An object built through the constructor starts with 1 here, while jumpType starts at Java's
     * default 0.
     */
    private int needLogin = 1;

    public String getDispId() {
        return dispId;
    }

    public String getJumpModuleName() {
        return jumpModuleName;
    }

    public String getJumpResource() {
        return jumpResource;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setDispId(String dispId) {
        this.dispId = dispId;
    }

    public void setJumpModuleName(String jumpModuleName) {
        this.jumpModuleName = jumpModuleName;
    }

    public void setJumpResource(String jumpResource) {
        this.jumpResource = jumpResource;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }
}
