// Stand-in for the maker's closed mini-program engine: the engine's default auth dialog builder for
// hosts that give none: the normal dialog for one scope, the multi dialog for several.
package com.baidu.swan.apps.setting.oauth.view;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAuthDialogBuilder;

public class SwanAppAuthDialogBuilderOpen implements ISwanAppAuthDialogBuilder {
    @Override
    public AbstractSwanAppAuthDialogMaker createMaker(boolean multi) {
        return multi ? new SwanAppMultiAuthDialogBuilder() : new SwanAppNormalAuthDialogBuilder();
    }
}
