// Stand-in for the maker's closed mini-program engine: the engine's default host related config for
// hosts that give none; it offers nothing.
package com.baidu.swan.facade.bdtls;

import com.baidu.swan.apps.adaptation.interfaces.IHostRelatedConfig;

public class SwanHostRelatedConfigImpl implements IHostRelatedConfig {
}
