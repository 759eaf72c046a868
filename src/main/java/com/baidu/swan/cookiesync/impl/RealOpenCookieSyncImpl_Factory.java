/*
 * Lazily creates one shared RealOpenCookieSyncImpl; the synchronized getter makes concurrent first
 * calls build only one instance, published through the volatile field.
 */
package com.baidu.swan.cookiesync.impl;

/**
 * RealOpenCookieSyncImpl 的单例工厂
 */
public class RealOpenCookieSyncImpl_Factory {

    public static volatile RealOpenCookieSyncImpl instance = null;

    /**
     * RealOpenCookieSyncImpl_Factory 获取单例的方法
     *
     * @return 实现类 RealOpenCookieSyncImpl
     */
    public synchronized static RealOpenCookieSyncImpl getInstance() {
        if (null == instance) {
            instance = new RealOpenCookieSyncImpl();
        }
        return instance;
    }
}
