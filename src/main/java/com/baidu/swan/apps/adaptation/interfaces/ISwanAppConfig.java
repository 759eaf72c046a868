/*
 * Declares the configuration contract that a host supplies to the mini-program runtime. It covers
 * identity and version strings, storage and download locations, service and update URLs, display,
 * theme and page-stack settings, privacy and whitelist checks, device identifiers and signing
 * data. Every member is abstract. The implementing class therefore decides the values, whether
 * they are cached and which threads may call them. Callers mostly read plain getters; a few
 * lookups take a Context or a host name.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;
import android.os.Message;

import androidx.annotation.Nullable;

import com.baidu.swan.apps.media.audio.AudioBGPlayerParams;
import com.baidu.swan.apps.process.messaging.service.SwanProcessReuseStrategy;

/**
 * 小程序执行环境配置
 */
public interface ISwanAppConfig {
    /**
     * Takes no input and returns nothing, so what gets restored is decided entirely by the
     * implementation.
     */
    void reset();

    /**
     * @return 获取渠道Id
     */
    String getChannelId();

    /**
     * @return true 如果是调试模式
     */
    boolean isDebugEnabled();

    /**
     * @return 获取客户端日志tag
     */
    String getLogTag();

    /**
     * @return 获取存储路径
     */
    String getStoragePath();

    /**
     * @return 获取缓存目录
     */
    String getCacheDir();

    /**
     * 清除本地缓存
     */
    void clearCache();

    /**
     * @return 获取下载目录
     */
    String getDownloadDir();

    /**
     * @return 获取App Version Name
     */
    String getVersionName();

    /**
     * @return 获取包名
     */
    String getPackageName();

    String getFlavor();

    String getRequestUrl();

    String getBaseUrl();

    String getOptionalToken();

    String getPreloadUrl();

    String getWebViewPath();

    /**
     * @return 获取合法的软件商店链接
     */
    String getAppStoreUrl();

    /**
     * @return 动态库的url
     */
    String getSoLibUrl();

    /**
     * @return 升级的url
     */
    String getUpdateUrl();

    float getDensityScale(Context context);

    long getLaunchTimeout();

    String getMode();

    SwanProcessReuseStrategy getProcessReuseStrategy();

    String getAppIdPrefix();

    String getEntryPath();

    boolean isOfflineMode();

    /**
     * @return true 如果走host白名单逻辑
     */
    boolean isWhitelisted(String host);

    /**
     * @return true 表示开启隐私协议
     */
    boolean isPrivacyAccepted();

    boolean isFullscreenSupported();

    boolean isNightMode();

    String getThemeName();

    /**
     * Returns a string for a given host; the mapping rule belongs to the implementation.
     */
    String getMappedHost(String host);

    int getMaxPageStack();

    int getTargetSdk();

    /**
     * @return 获取 cuid
     */
    String getCuid();

    String getUserAgent();

    String getOrigin();

    String getReferer();

    String getHostVersion();

    /**
     * Integer form of the SDK version, declared next to the String getSdkVersion below. Keeping
     * the two consistent is left to the implementer.
     */
    int getSdkVersionInt();

    String getOsVersion();

    String getDeviceId(Context context);

    String getAppName();

    String getCloudConfigKey();

    /**
     * Returns an int that orders two version strings. This declaration does not fix what each sign
     * means.
     */
    int compareVersion(String left, String right);

    String getSignature();

    /**
     * 证书Hash指纹
     */
    String getCertFingerprint();

    boolean isFeatureEnabled();

    String getSwanVersion();

    String getAppSecret();

    String getMd5();

    String getAccountType();

    String getLanguage();

    String getSchemeHost();

    String getSdkVersion();

    @Nullable
    String getHostName();

    String getAppKey();

    String getBuildType();

    String getTemplateVersion();

    int getVersionCode();

    /**
     * Takes an Android Message together with background-audio parameters; delivery of the message
     * is up to the implementation.
     */
    void sendAudioMessage(Message msg, AudioBGPlayerParams params);
}
