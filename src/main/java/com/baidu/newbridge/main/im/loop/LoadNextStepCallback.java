/*
 * Channel a loader uses to report progress, its final result and changes to its idle state.
 */
package com.baidu.newbridge.main.im.loop;

public interface LoadNextStepCallback {
    void onProgress(long current, long total, float progress);

    void onResult(boolean success, Object obj);

    void onLoadingChanged(boolean idle);
}
