package com.baidu.swan.apps.adaptation.interfaces;

/**
 * 菜单面板头部View定制
 */
public interface ISwanAppMenuHeaderConfig {
    /**
     * 头部View是否显示
     */
    boolean isHeaderVisible();
}
