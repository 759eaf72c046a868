/*
 * Builds the form of a push bind request as a flat string map. The Builder reads userId, channelId
 * and the agent package from BdPushUtils, fixes osType to "ANDROID" and sets osVersion to "HUAWEI"
 * or the device maker. Optional app fields come from setters. build() copies the builder into this
 * class and round-trips it through Gson, so the map keys are the field names.
 */
package com.baidu.push.param;

import android.content.Context;
import android.os.Build;

import com.baidu.push.BdPushUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaiDuPushBindParam implements Serializable {
    // 操作系统
    private String osType;
    // 百度服务器生成的userId，onBind成功之后保存
    private String userId;
    // 百度服务器生成的channelId，onBind成功之后保存
    private String channelId;
    private String agentPackage;
    // 手机厂商
    private String osVersion;
    // 应用名称
    private String appName;
    // 华为手机badge
    private String badgeClass;
    // 应用版本
    private String appVersion;
    // cuid
    private String cuId;

    /**
     * Private: instances exist only inside Builder.build, as the object Gson serializes.
     */
    private BaiDuPushBindParam(Builder builder) {
        this.osType = builder.osType;
        this.userId = builder.userId;
        this.channelId = builder.channelId;
        this.agentPackage = builder.agentPackage;
        this.osVersion = builder.osVersion;
        this.appName = builder.appName;
        this.badgeClass = builder.badgeClass;
        this.appVersion = builder.appVersion;
        this.cuId = builder.cuId;
    }

    public static class Builder implements Serializable {
        // 操作系统
        private String osType = "ANDROID";

        // 百度服务器生成的userId，onBind成功之后保存
        private String userId;
        // 百度服务器生成的channelId，onBind成功之后保存
        private String channelId;
        private String agentPackage;
        // 手机厂商
        private String osVersion;
        // 应用名称
        private String appName;
        // 华为手机badge
        private String badgeClass;
        // 应用版本
        private String appVersion;
        // cuid
        private String cuId;

        /**
         * The bind values are read once, here, so values BdPushUtils saves later are not picked up
         * by this builder.
         */
        public Builder(Context context) {
            this.userId = BdPushUtils.getUserId(context);
            this.channelId = BdPushUtils.getChannelId(context);
            this.agentPackage = BdPushUtils.getAgentPackage(context);
            // osVersion holds "HUAWEI" when BdPushUtils.isHuawei() is true, otherwise
            // Build.MANUFACTURER.
            this.osVersion = BdPushUtils.isHuawei() ? "HUAWEI" : Build.MANUFACTURER;
        }

        public Map<String, String> build() {
            Gson gson = new Gson();
            // Gson skips null fields by default, so unset values such as appName are absent from
            // the map rather than mapped to null. Every present value is a string because every
            // field is a String.
            String paramJson = gson.toJson(new BaiDuPushBindParam(this), BaiDuPushBindParam.class);
            HashMap<String, String> hashMap = gson.fromJson(paramJson, HashMap.class);
            // Guard so callers get an empty map, never null.
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            return hashMap;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getUserId() {
            return userId;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setBadgeClass(String badgeClass) {
            this.badgeClass = badgeClass;
            return this;
        }

        public Builder setCuId(String cuId) {
            this.cuId = cuId;
            return this;
        }
    }
}
