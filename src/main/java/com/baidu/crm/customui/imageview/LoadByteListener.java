package com.baidu.crm.customui.imageview;

/**
 * Receives encoded image bytes, or null when encoding failed.
 */
public interface LoadByteListener {
    void a(byte[] bytes);
}
