/*
 * Records transfers by API name, scene and JS origin, and reports stats.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanExternalTransferStats {
    void reportTransfer(String apiName, String recordScene, boolean byJs);

    void reportStats();
}
