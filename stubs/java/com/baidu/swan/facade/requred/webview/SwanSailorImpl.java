// Stand-in for the maker's closed mini-program engine: the engine's default sailor for hosts that
// give none; it offers nothing (no-op answers).
package com.baidu.swan.facade.requred.webview;

import com.baidu.swan.apps.adaptation.interfaces.ISwanSailor;
import com.baidu.swan.apps.core.sailor.SwanSailorInstallListener;
import com.baidu.swan.apps.core.sailor.SwanSailorUpdateModel;
import com.baidu.swan.pms.solib.SoPkgInstaller;

public class SwanSailorImpl implements ISwanSailor {
    @Override
    public boolean isSailorReady() {
        return false;
    }

    @Override
    public boolean isSailorUpdating() {
        return false;
    }

    @Override
    public boolean isSailorInstalled() {
        return false;
    }

    @Override
    public void installSailor(SwanSailorUpdateModel model, SwanSailorInstallListener listener) {
    }

    @Override
    public SoPkgInstaller getSoPkgInstaller() {
        return null;
    }
}
