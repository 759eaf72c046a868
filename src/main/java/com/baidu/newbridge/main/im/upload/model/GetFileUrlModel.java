/*
 * Response model for the file-URL request: the stored file's fileUrl plus the app id, sender and
 * receiver ids, md5, times, and a type code and name, with a plain getter and setter for each
 * field. ChatUploadImg passes it unchanged to the caller's onSuccess.
 */
package com.baidu.newbridge.main.im.upload.model;

import com.baidu.newbridge.utils.KeepAttr;

public class GetFileUrlModel implements KeepAttr {

    /**
     * appId
     */
    private String appId;

    /**
     * fileUrl
     */
    private String fileUrl;

    /**
     * fromId
     */
    private String fromId;

    /**
     * md5
     */
    private String md5;

    /**
     * times
     */
    private int times;

    /**
     * toId
     */
    private String toId;

    /**
     * typeCode
     */
    private int typeCode;

    /**
     * typeName
     */
    private String typeName;

    public String getAppId() {
        return appId;
    }

    /**
     * The address of the uploaded file, the value the upload chain ends with.
     */
    public String getFileUrl() {
        return fileUrl;
    }

    public String getFromId() {
        return fromId;
    }

    public String getMd5() {
        return md5;
    }

    public int getTimes() {
        return times;
    }

    public String getToId() {
        return toId;
    }

    /**
     * Held as an int, while the file-URL request sends its typeCode as the string "2".
     */
    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public void setTimes(int times) {
        this.times = times;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
