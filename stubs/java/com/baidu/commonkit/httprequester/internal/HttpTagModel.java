// Stand-in for the maker's closed SDK (commonkit httprequester): per-request tag; with debug on, the
// request and its response are written to the log.
package com.baidu.commonkit.httprequester.internal;

public class HttpTagModel {

    public boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
