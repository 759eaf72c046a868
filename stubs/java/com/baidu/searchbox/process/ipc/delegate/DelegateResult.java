// Stand-in for the maker's closed process/IPC library: a delegation's result.
package com.baidu.searchbox.process.ipc.delegate;

import android.os.Bundle;

public class DelegateResult {
    public final Bundle d;

    public DelegateResult(Bundle result) {
        d = result;
    }
}
