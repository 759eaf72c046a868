package com.baidu.newbridge.utils;

/**
 * Marks a model whose fields are filled by Gson, so that their names must be kept.
 */
public interface KeepAttr {
}
