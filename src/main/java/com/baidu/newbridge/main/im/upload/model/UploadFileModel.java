/*
 * Read-only holder of a server reply with no setters: the temporary key pair and session token
 * that authorise one file upload, plus the endpoint, bucket and object key that upload goes to.
 */
package com.baidu.newbridge.main.im.upload.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Temporary BOS credentials and target for one chat file upload.
 */
public class UploadFileModel implements KeepAttr {

    private String accessKeyId;

    private String secretAccessKey;

    private String sessionToken;

    private String endpoint;

    private String bucketName;

    private String fileKey;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getFileKey() {
        return fileKey;
    }
}
