/*
 * Starts preloading on a caller-supplied Executor and reports through a boolean whether it is
 * ready.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public interface ISwanAppPreload {
    boolean isPreloadReady();

    void startPreload(@NonNull Executor executor);
}
