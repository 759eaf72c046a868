// Stand-in for the maker's closed package service: an error with its code and text.
package com.baidu.swan.pms.model;

public class PMSError {
    public int errorCode;
    public String errorMsg;

    public PMSError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
