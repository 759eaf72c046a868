// Stand-in for the maker's closed mini-program engine: the host service for auth dialog builder
// that the runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.setting.oauth.view.AbstractSwanAppAuthDialogMaker;

public interface ISwanAppAuthDialogBuilder {
    /**
     * The maker of the dialog that asks for one scope, or for several (multi).
     */
    AbstractSwanAppAuthDialogMaker createMaker(boolean multi);
}
