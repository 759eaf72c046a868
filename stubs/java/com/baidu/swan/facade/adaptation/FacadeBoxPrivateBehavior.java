// Stand-in for the maker's closed mini-program engine: the engine's default box private behavior
// for hosts that give none; it offers nothing.
package com.baidu.swan.facade.adaptation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBoxPrivateBehavior;

public class FacadeBoxPrivateBehavior implements ISwanAppBoxPrivateBehavior {
}
