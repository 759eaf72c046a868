// Stand-in for the maker's closed payment SDK: receives a payment's outcome.
package com.baidu.payment.callback;

public interface PayCallback {
    /**
     * status: 0 paid, 1 processing, 2 cancelled, 3 not possible, 6 failed; message: the channel's
     * raw answer or a reason.
     */
    void a(int status, String message);
}
