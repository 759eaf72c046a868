// Stand-in for the maker's closed BOS upload SDK (com.baidubce): where and as whom a BosClient uploads.
package com.baidubce.services.bos;

import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;

public class BosClientConfiguration {

    public DefaultBceSessionCredentials credentials;
    public String endpoint;
    public Protocol protocol = Protocol.HTTP;

    public void setCredentials(DefaultBceSessionCredentials credentials) {
        this.credentials = credentials;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }
}
