// Stand-in for the maker's closed mini-program engine: the engine's default log system for hosts
// that give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.impl.logsystem;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLogSystem;
import com.baidu.swan.apps.performance.apis.thread.IWaitNotify;
import java.io.File;

public class SwanAppLogSystemImpl implements ISwanAppLogSystem {
    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public void setFileLogging(boolean enableFileLog) {
    }

    @Override
    public boolean isLogFileEnabled() {
        return false;
    }

    @Override
    public File getLogFile() {
        return null;
    }

    @Override
    public void e(String tag, String message) {
    }

    @Override
    public void i(String tag, String message) {
    }

    @Override
    public void w(String tag, String message) {
    }

    @Override
    public void logError(String tag, String message, Throwable throwable) {
    }

    @Override
    public void logThrowable(String tag, String message, Throwable throwable) {
    }
}
