// Stand-in for the maker's closed package service: a fetch of the service, for one category.
package com.baidu.swan.pms.network.reuqest;

public class PMSRequest {
    public final int category;

    public PMSRequest(int category) {
        this.category = category;
    }
}
