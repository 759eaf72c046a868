// Stand-in for the maker's closed mini-program engine: the outcome of an authorization task:
// its result when it succeeded, otherwise an error code.
package com.baidu.swan.apps.setting.oauth;

public class TaskResult<T> {
    public final T result;
    public final int errorCode;

    public TaskResult(T result, int errorCode) {
        this.result = result;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isOk() {
        return errorCode == 0 && result != null;
    }
}
