/*
 * Carries a file path, named extra values and error details for callbacks.
 */
package com.baidu.swan.apps.filemanage;

import java.util.Map;

/**
 * 文件相关回调所需的结果数据模型基类
 */
public class FileDataBean {

    public Map<String, Object> extras;
    public FileErrorMsg errorMsg;

    // 文件路径
    public String filePath;

}
