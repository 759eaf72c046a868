// Stand-in for the maker's closed BOS upload SDK (com.baidubce): the scheme used to reach an endpoint.
package com.baidubce;

public enum Protocol {
    HTTP, HTTPS;

    public String toString() {
        return name().toLowerCase();
    }
}
