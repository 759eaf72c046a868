// Stand-in for the maker's closed mini-program engine: the engine's configuration switches with
// their defaults (off, none); a host overrides the ones it wants.
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;
import android.os.Message;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppConfig;
import com.baidu.swan.apps.media.audio.AudioBGPlayerParams;
import com.baidu.swan.apps.process.messaging.service.SwanProcessReuseStrategy;

public class DefaultSwanAppConfigImpl implements ISwanAppConfig {
    public boolean H() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public String getLogTag() {
        return null;
    }

    @Override
    public String getStoragePath() {
        return null;
    }

    @Override
    public String getCacheDir() {
        return null;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public String getDownloadDir() {
        return null;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getFlavor() {
        return null;
    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return null;
    }

    @Override
    public String getOptionalToken() {
        return null;
    }

    @Override
    public String getPreloadUrl() {
        return null;
    }

    @Override
    public String getWebViewPath() {
        return null;
    }

    @Override
    public String getAppStoreUrl() {
        return null;
    }

    @Override
    public String getSoLibUrl() {
        return null;
    }

    @Override
    public String getUpdateUrl() {
        return null;
    }

    @Override
    public float getDensityScale(Context context) {
        return 0;
    }

    @Override
    public long getLaunchTimeout() {
        return 0;
    }

    @Override
    public String getMode() {
        return null;
    }

    @Override
    public SwanProcessReuseStrategy getProcessReuseStrategy() {
        return null;
    }

    @Override
    public String getAppIdPrefix() {
        return null;
    }

    @Override
    public String getEntryPath() {
        return null;
    }

    @Override
    public boolean isOfflineMode() {
        return false;
    }

    @Override
    public boolean isWhitelisted(String host) {
        return false;
    }

    @Override
    public boolean isPrivacyAccepted() {
        return false;
    }

    @Override
    public boolean isFullscreenSupported() {
        return false;
    }

    @Override
    public boolean isNightMode() {
        return false;
    }

    @Override
    public String getThemeName() {
        return null;
    }

    @Override
    public String getMappedHost(String host) {
        return null;
    }

    @Override
    public int getMaxPageStack() {
        return 0;
    }

    @Override
    public int getTargetSdk() {
        return 0;
    }

    @Override
    public String getCuid() {
        return null;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public String getOrigin() {
        return null;
    }

    @Override
    public String getReferer() {
        return null;
    }

    @Override
    public String getHostVersion() {
        return null;
    }

    @Override
    public int getSdkVersionInt() {
        return 0;
    }

    @Override
    public String getOsVersion() {
        return null;
    }

    @Override
    public String getDeviceId(Context context) {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getCloudConfigKey() {
        return null;
    }

    @Override
    public int compareVersion(String left, String right) {
        return 0;
    }

    @Override
    public String getSignature() {
        return null;
    }

    @Override
    public String getCertFingerprint() {
        return null;
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public String getSwanVersion() {
        return null;
    }

    @Override
    public String getAppSecret() {
        return null;
    }

    @Override
    public String getMd5() {
        return null;
    }

    @Override
    public String getAccountType() {
        return null;
    }

    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public String getSchemeHost() {
        return null;
    }

    @Override
    public String getSdkVersion() {
        return null;
    }

    @Override
    public String getHostName() {
        return null;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getBuildType() {
        return null;
    }

    @Override
    public String getTemplateVersion() {
        return null;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public void sendAudioMessage(Message msg, AudioBGPlayerParams params) {
    }
}
