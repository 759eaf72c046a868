/*
 * Holds the splash screen configuration that Gson fills from JSON, binding each public field to a
 * JSON key, most of them with a b2b prefix. Callers read the values through plain getters. Only
 * useJavaOnlyFresco also has a setter, so it is the one value that can be changed by method call
 * after parsing.
 */
package com.baidu.crm.splash.model;

import com.google.gson.annotations.SerializedName;

/**
 * 启动页配置
 */

public class ScreenConfigModel {

    // 启动页图片
    @SerializedName("b2bAndroidScreenShowUrl")
    public String androidScreenShowUrl;
    // 跳转地址
    @SerializedName("b2bJumpUrl")
    public String jumpUrl;
    // 跳转地址打开方式
    @SerializedName("b2bJumpUrlOpenType")
    public int jumpUrlOpenType;
    // 跳过按钮风格
    @SerializedName("b2bScreenJumpBtnStyle")
    public int screenJumpBtnStyle;
    // 跳过按钮文案
    @SerializedName("b2bScreenJumpBtnTitle")
    public String screenJumpBtnTitle;
    // 设置显示时机
    @SerializedName("b2bScreenShowOn")
    public int screenShowOn;
    // 展示类型
    @SerializedName("b2bScreenShowType")
    public int screenShowType;
    // 启动页版本号
    @SerializedName("b2bScreenShowVersionNo")
    public long screenShowVersionNo;
    /**
     * Bound to the unprefixed key useJavaOnlyFresco. If a key is missing from the JSON, its field
     * keeps the Java default: false here, 0 for the int and long fields, and null for the strings.
     */
    @SerializedName("useJavaOnlyFresco")
    public boolean useJavaOnlyFresco;
    // 版本
    @SerializedName("version")
    public String version;

    public String getAndroidScreenShowUrl() {
        return androidScreenShowUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getJumpUrlOpenType() {
        return jumpUrlOpenType;
    }

    public int getScreenJumpBtnStyle() {
        return screenJumpBtnStyle;
    }

    public String getScreenJumpBtnTitle() {
        return screenJumpBtnTitle;
    }

    public int getScreenShowOn() {
        return screenShowOn;
    }

    public int getScreenShowType() {
        return screenShowType;
    }

    /**
     * The version number is a long, so values past the int range, such as 3000000000, parse
     * without overflow.
     */
    public long getScreenShowVersionNo() {
        return screenShowVersionNo;
    }


    public boolean isUseJavaOnlyFresco() {
        return useJavaOnlyFresco;
    }

    public void setUseJavaOnlyFresco(boolean useJavaOnlyFresco) {
        this.useJavaOnlyFresco = useJavaOnlyFresco;
    }

    public String getVersion() {
        return version;
    }

}
