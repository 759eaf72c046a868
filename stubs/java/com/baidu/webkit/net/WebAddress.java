// Stand-in for the maker's closed web engine: a parsed web address; a string that is no address
// throws IllegalArgumentException.
package com.baidu.webkit.net;

import java.net.URI;

public class WebAddress {
    public final URI uri;

    public WebAddress(String address) {
        uri = URI.create(address);
        if (uri.getHost() == null) {
            throw new IllegalArgumentException("no host: " + address);
        }
    }

    public String getHost() {
        return uri.getHost();
    }

    public String getPath() {
        return uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
    }

    public String getScheme() {
        return uri.getScheme();
    }
}
