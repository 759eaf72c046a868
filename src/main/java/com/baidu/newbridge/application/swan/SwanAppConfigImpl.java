/*
 * Extends the default swan app config so that its H method always returns true.
 */
package com.baidu.newbridge.application.swan;

import com.baidu.pyramid.annotation.Service;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppConfigImpl;

@Service
public class SwanAppConfigImpl extends DefaultSwanAppConfigImpl {

    @Override
    public boolean H() {
        return true;
    }
}
