// Stand-in for the maker's closed BOS upload SDK (com.baidubce): told how many bytes of a request
// have been sent.
package com.baidubce.services.bos.callback;

public interface BosProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
