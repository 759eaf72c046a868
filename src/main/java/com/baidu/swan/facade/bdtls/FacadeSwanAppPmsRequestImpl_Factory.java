package com.baidu.swan.facade.bdtls;

/**
 * Makes the one package-service request helper of the process, on first use (the runtime's IoC
 * provider hands it out).
 */
public class FacadeSwanAppPmsRequestImpl_Factory {
    public static volatile FacadeSwanAppPmsRequestImpl instance;

    public static synchronized FacadeSwanAppPmsRequestImpl getInstance() {
        if (instance == null) {
            instance = new FacadeSwanAppPmsRequestImpl();
        }
        return instance;
    }
}
