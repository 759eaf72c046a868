package com.baidu.swan.apps.filemanage;

import java.util.List;

/**
 * 错误回调信息模型
 */
public class FileErrorMsg {
    // 错误码
    public int errorCode;

    // 错误信息
    public String errorMessage;

    // 文件名
    public String fileName;

    // 文件内容
    public byte[] content;

    // 文件大小
    public long size;

    // 文件信息列表
    public List<FileItem> fileItems;

    // 路径列表
    public List<String> paths;

    // 状态信息
    public Stats stats;

}
