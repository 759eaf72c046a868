// Stand-in for the maker's closed mini-program engine: the engine's default bdtls for hosts that
// give none; it offers nothing.
package com.baidu.swan.bdtls.impl.ioc;

import com.baidu.swan.apps.adaptation.interfaces.IBdtls;

public class BdtlsImpl implements IBdtls {
}
