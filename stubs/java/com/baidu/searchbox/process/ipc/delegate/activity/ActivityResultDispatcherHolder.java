// Stand-in for the maker's closed process/IPC library: an activity that lends its result
// dispatcher to the code it hosts.
package com.baidu.searchbox.process.ipc.delegate.activity;

public interface ActivityResultDispatcherHolder {
    ActivityResultDispatcher getResultDispatcher();
}
