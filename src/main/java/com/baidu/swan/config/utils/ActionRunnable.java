package com.baidu.swan.config.utils;

/**
 * Swan
 * 运行封装
 */
public interface ActionRunnable<T> {
    /**
     * run
     *
     * @param action data
     */
    void run(T action);
}
