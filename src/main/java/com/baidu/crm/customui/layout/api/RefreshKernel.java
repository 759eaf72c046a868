package com.baidu.crm.customui.layout.api;

/**
 * Access to the refresh container for helpers that work on it from outside.
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
