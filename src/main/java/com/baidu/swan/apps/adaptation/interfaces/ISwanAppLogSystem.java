/*
 * Logging backend contract that extends IWaitNotify. It provides switches for debug mode and file
 * logging, access to the log file, and tag-plus-message calls at error, info and warning levels,
 * with two further calls that also take a Throwable.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.performance.apis.thread.IWaitNotify;

import java.io.File;

public interface ISwanAppLogSystem extends IWaitNotify {
    void setDebugMode(boolean debugMode);

    void setFileLogging(boolean enableFileLog);

    boolean isLogFileEnabled();

    File getLogFile();

    void e(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void logError(String tag, String message, Throwable throwable);

    void logThrowable(String tag, String message, Throwable throwable);
}
