/*
 * Sailor component contract: flags for ready, updating and installed states, an install call that
 * reports through a listener, and access to a SoPkgInstaller.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.core.sailor.SwanSailorInstallListener;
import com.baidu.swan.apps.core.sailor.SwanSailorUpdateModel;
import com.baidu.swan.pms.solib.SoPkgInstaller;

public interface ISwanSailor {

    boolean isSailorReady();

    boolean isSailorUpdating();

    boolean isSailorInstalled();

    void installSailor(SwanSailorUpdateModel model, SwanSailorInstallListener listener);

    SoPkgInstaller getSoPkgInstaller();
}
