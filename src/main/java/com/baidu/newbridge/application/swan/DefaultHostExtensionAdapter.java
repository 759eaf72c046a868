package com.baidu.newbridge.application.swan;

import com.baidu.newbridge.application.swan.exaction.AddressManagerAction;
import com.baidu.newbridge.application.swan.exaction.NaPowerAction;
import com.baidu.newbridge.application.swan.exaction.NaRouterAction;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.swan.facade.extension.IHostExtensionAdapter;

/**
 * The app's own actions for its mini-program: the native router, the native powers and the
 * address manager.
 */
public class DefaultHostExtensionAdapter implements IHostExtensionAdapter {

    @Override
    public void registerActions(UnitedSchemeBaseDispatcher dispatcher) {
        // An action built with the dispatcher registers itself under its path.
        new NaRouterAction(dispatcher);
        new NaPowerAction(dispatcher);
        // The address manager action names no path of its own.
        dispatcher.regAction("/swanAPI/addressManager", new AddressManagerAction() {
        });
    }
}
