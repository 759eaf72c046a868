// Stand-in for the maker's closed BOS upload SDK (com.baidubce): temporary credentials (key pair plus
// session token) sent with each upload.
package com.baidubce.auth;

public class DefaultBceSessionCredentials {

    public final String accessKeyId;
    public final String secretKey;
    public final String sessionToken;

    public DefaultBceSessionCredentials(String accessKeyId, String secretKey, String sessionToken) {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }
}
