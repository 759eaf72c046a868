/*
 * Entry point for bdtls requests, reached through a lazily created singleton. Two switches are
 * read once from the runtime context when the class loads, and a static block installs a library
 * loader into BdtlsController. Each request wraps the caller's callback in a
 * BdtlsResponseCallback, either plain or with statistics, and hands it to a new
 * BdtlsCommonRequest. A host config can be set only once; later calls are ignored, and config
 * reads and writes synchronize on the instance.
 */
package com.baidu.swan.bdtls.open;

import androidx.annotation.NonNull;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.searchbox.http.callback.StatResponseCallback;
import com.baidu.swan.bdtls.BdtlsController;
import com.baidu.swan.bdtls.DH;
import com.baidu.swan.bdtls.open.callback.BdtlsResponseCallback;
import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;
import com.baidu.swan.bdtls.open.model.BdtlsRequestConfig;
import com.baidu.swan.bdtls.open.request.BdtlsCommonRequest;
import com.baidu.swan.bdtls.open.soloader.BdtlsSoLoader;

/**
 * bdtls接口入口类
 */
public class BdtlsManager {
    /**
     * 是否隐藏key开关
     */
    public static final boolean hideKeySwitch = BdtlsRuntime.getContext().getSwitch("swan_hide_bdtls_key_switch_v2", false);
    /**
     * 是否加载内置so开关
     */
    public static final boolean loadSoFromApkSwitch = BdtlsRuntime.getContext().getSwitch("swan_load_bdtls_so_from_apk_switch", false);
    static {
        BdtlsController.setSoLoader(new BdtlsController.SoLoader() {
            @Override
            public void loadLibrary(String libName) {
                BdtlsSoLoader.load(AppRuntime.getAppContext(), libName);
                // When the switch is on, a native call acts as a probe: if it throws anything,
                // including a link error, the library is loaded again through
                // releaseSoLibAndLoadFromApk.
                if(loadSoFromApkSwitch) {
                    try {
                        DH.getCurrentDHGroupId();
                    } catch (Throwable e) {
                        BdtlsSoLoader.releaseSoLibAndLoadFromApk(AppRuntime.getAppContext(), libName);
                    }
                }
            }
        });
    }

    public volatile BdtlsHostConfig hostConfig;

    public static volatile BdtlsManager instance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock stops two threads from each creating one.
     */
    public static BdtlsManager getInstance(){
        if (instance == null) {
            synchronized (BdtlsManager.class) {
                if (instance == null) {
                    instance = new BdtlsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取宿主配置对象，没有则返回null
     */
    public synchronized BdtlsHostConfig getHostConfig() {
        return hostConfig;
    }

    /**
     * 处理header里面的配置
     */
    public void handleConfig(byte[] config){
        try {
            // Every Throwable from the controller, native link errors included, is swallowed, so a
            // bad config never reaches the caller.
            BdtlsController.handleConfsk(config);
        } catch (Throwable e) {
        }
    }


    /**
     * 检测是否有宿主配置
     */
    public synchronized boolean hasHostConfig(){
        return hostConfig != null;
    }

    /**
     * 发起bdtls请求
     */
    public <T> void request(@NonNull BdtlsRequestConfig bdtlsRequestConfig, ResponseCallback<T> callback) {
        // Only the plain callback slot is filled and statistics are turned off; requestWithStat
        // below does the reverse.
        BdtlsResponseCallback<T> bdtlsResponseCallback = new BdtlsResponseCallback<>(callback, null);
        bdtlsResponseCallback.setStatEnabled(false);
        new BdtlsCommonRequest<T>().execute(bdtlsRequestConfig,bdtlsResponseCallback);
    }

    /**
     * 发起bdtls请求
     * @param bdtlsRequestConfig 前置参数
     * @param callback 回调
     */
    public <T> void requestWithStat(@NonNull BdtlsRequestConfig bdtlsRequestConfig, StatResponseCallback<T> callback) {
        BdtlsResponseCallback<T> bdtlsResponseCallback = new BdtlsResponseCallback<>(null, callback);
        bdtlsResponseCallback.setStatEnabled(true);
        new BdtlsCommonRequest<T>().execute(bdtlsRequestConfig,bdtlsResponseCallback);
    }

    /**
     * 设置宿主配置，已有配置时不覆盖
     */
    public synchronized void setHostConfig(BdtlsHostConfig hostConfig) {
        // The first non-null config wins. A null argument leaves an unset config unset, so
        // hasHostConfig stays false.
        if(this.hostConfig != null) {
            return;
        }
        if(hostConfig == null) {
            return;
        }
        this.hostConfig = hostConfig;
    }
}
