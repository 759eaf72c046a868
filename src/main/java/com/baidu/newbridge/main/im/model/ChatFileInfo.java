/*
 * File attachment details that ChatMsgBody.getChatFileInfo parses from a message body. It holds
 * sender and receiver ids, the remote url, original and saved names, type code and name, md5, size
 * and a times count. All fields except fileLocalPath are serialized; fileLocalPath is transient
 * and set only through its setter.
 */
package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

public class ChatFileInfo implements KeepAttr {

    private String appId;

    /**
     * Size is kept as a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String fileSize;

    private String fromId;
    private String fileUrl;
    private String origFileName;
    private String typeCode;
    private String savedFileName;
    /**
     * md5 is stored as a string exactly as supplied; nothing in this class computes or checks it.
     */
    private String md5;
    private String typeName;
    private String toId;
    private int times;
    /**
     * Transient, so it is left out of serialized form; parsing a body through getChatFileInfo
     * leaves it null until setFileLocalPath is called.
     */
    private transient String fileLocalPath;

    public String getAppId() {
        return appId;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFromId() {
        return fromId;
    }

    public String getMd5() {
        return md5;
    }

    public String getOrigFileName() {
        return origFileName;
    }

    public String getSavedFileName() {
        return savedFileName;
    }

    public int getTimes() {
        return times;
    }

    public String getToId() {
        return toId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOrigFileName(String origFileName) {
        this.origFileName = origFileName;
    }

    public void setSavedFileName(String savedFileName) {
        this.savedFileName = savedFileName;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
