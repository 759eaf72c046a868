// Stand-in for the maker's closed mini-program engine: makes the one choose invoice of the process,
// on first use.
package com.baidu.swan.bdprivate.invoice;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppChooseInvoice;

public class SwanAppChooseInvoiceImpl_Factory {
    public static volatile SwanAppChooseInvoiceImpl instance;

    public static synchronized SwanAppChooseInvoiceImpl getInstance() {
        if (instance == null) {
            instance = new SwanAppChooseInvoiceImpl();
        }
        return instance;
    }
}
