// Stand-in for the maker's closed mini-program engine: the engine's default external transfer stats
// for hosts that give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanExternalTransferStats;

public class DefaultExternalTransferStats implements ISwanExternalTransferStats {
    @Override
    public void reportTransfer(String apiName, String recordScene, boolean byJs) {
    }

    @Override
    public void reportStats() {
    }
}
