// Stand-in for the maker's closed package service: where a package stands in its download.
package com.baidu.swan.pms.model;

public enum PMSPkgStatus {
    WAIT, DOWNLOADING, FINISH, ERROR
}
