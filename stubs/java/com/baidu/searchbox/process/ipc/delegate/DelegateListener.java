// Stand-in for the maker's closed process/IPC library: receives a delegation's result.
package com.baidu.searchbox.process.ipc.delegate;

public interface DelegateListener {
    void a(DelegateResult result);
}
