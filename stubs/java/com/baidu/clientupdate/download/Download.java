// Stand-in for the maker's closed update SDK (clientupdate): one package download, sent with the
// progress and status broadcasts under the extra "download".
package com.baidu.clientupdate.download;

import java.io.Serializable;

public class Download implements Serializable {
    public long mId;
    public String mUrl;
    public String mFileName;
    /**
     * The directory the file is written into.
     */
    public String mSavedPath;
    public DownloadState mState = DownloadState.UNKNOWN;
}
