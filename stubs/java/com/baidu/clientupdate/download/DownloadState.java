// Stand-in for the maker's closed update SDK (clientupdate): the state of a package download.
package com.baidu.clientupdate.download;

public enum DownloadState {
    UNKNOWN, DOWNLOADING, PAUSE, CANCEL, FAILED, FINISH
}
