/*
 * Per-upload state shared by the steps; only uploadModel is written by them, in the token step.
 */
package com.baidu.newbridge.main.im.upload.model;

public class UploadFileData {
    public UploadFileModel uploadModel;
    public String filePath;
    public String bduss;
    public String timeStamp;
    public String fileName;
    public String fromId;
    public String toId;
    public String appId;
}
