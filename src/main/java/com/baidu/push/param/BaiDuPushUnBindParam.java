/*
 * Builds the form of a push unbind request as a flat string map, like the bind form but without
 * osVersion and badgeClass. The Builder reads userId, channelId and the agent package from
 * BdPushUtils at construction. build() serializes this class with Gson and parses the JSON back
 * into a HashMap keyed by field name.
 */
package com.baidu.push.param;

import android.content.Context;

import com.baidu.push.BdPushUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

public class BaiDuPushUnBindParam implements Serializable {

    // 操作系统
    private String osType;

    // 百度服务器生成的userId，onBind成功之后保存
    private String userId;
    // 百度服务器生成的channelId，onBind成功之后保存
    private String channelId;
    private String agentPackage;
    // 应用名称
    private String appName;

    // 应用版本
    private String appVersion;
    // cuid
    private String cuId;

    /**
     * Private: only Builder.build creates instances, as the object Gson serializes.
     */
    private BaiDuPushUnBindParam(Builder builder) {
        this.osType = builder.osType;

        this.userId = builder.userId;
        this.channelId = builder.channelId;
        this.agentPackage = builder.agentPackage;
        this.appName = builder.appName;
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
        // 应用名称
        private String appName;
        // 应用版本
        private String appVersion;
        // cuid
        private String cuId;

        /**
         * Stored bind values are captured at construction, so a builder made before a bind is
         * saved carries the older values.
         */
        public Builder(Context context) {
            this.userId = BdPushUtils.getUserId(context);
            this.channelId = BdPushUtils.getChannelId(context);
            this.agentPackage = BdPushUtils.getAgentPackage(context);
        }

        public HashMap<String, String> build() {
            Gson gson = new Gson();
            // Gson's default settings leave out null fields, so an unset cuId, for example, yields
            // no "cuId" key.
            String paramJson = gson.toJson(new BaiDuPushUnBindParam(this), BaiDuPushUnBindParam.class);
            HashMap<String, String> hashMap = gson.fromJson(paramJson, HashMap.class);
            // Falls back to an empty map so callers never receive null.
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            return hashMap;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setCuId(String cuId) {
            this.cuId = cuId;
            return this;
        }
    }
}
