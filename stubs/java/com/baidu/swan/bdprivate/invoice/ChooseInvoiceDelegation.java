// Stand-in for the maker's closed mini-program engine: the invoice-title picker the engine opens in
// the host; the host offers none.
package com.baidu.swan.bdprivate.invoice;

public class ChooseInvoiceDelegation {
    public interface ChooseInvoiceResult {
    }
}
