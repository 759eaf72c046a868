// Stand-in for the maker's closed mini-program engine: the engine's default auth dialog builder for
// hosts that give none; it offers nothing.
package com.baidu.swan.apps.setting.oauth.view;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAuthDialogBuilder;

public class SwanAppAuthDialogBuilderOpen implements ISwanAppAuthDialogBuilder {
}
