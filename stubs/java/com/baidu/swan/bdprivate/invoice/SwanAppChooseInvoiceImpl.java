// Stand-in for the maker's closed mini-program engine: the engine's default choose invoice for
// hosts that give none; it offers nothing.
package com.baidu.swan.bdprivate.invoice;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppChooseInvoice;

public class SwanAppChooseInvoiceImpl implements ISwanAppChooseInvoice {
}
