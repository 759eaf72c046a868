/*
 * Supplies the runtime version, channel, URL, local path and host name, all as strings.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppRuntimeConfig {
    String getRuntimeVersion();

    String getRuntimeChannel();

    String getRuntimeUrl();

    String getRuntimePath();

    String getHostName();
}
