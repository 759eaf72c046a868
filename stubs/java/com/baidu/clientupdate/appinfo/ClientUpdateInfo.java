// Stand-in for the maker's closed update SDK (clientupdate): what the update check answers.
package com.baidu.clientupdate.appinfo;

import java.io.Serializable;

public class ClientUpdateInfo implements Serializable {
    /**
     * "1" when a newer version than the installed one is offered, "0" otherwise.
     */
    public String mStatus;
    /**
     * "1" when the offered version must be installed before the app can be used.
     */
    public String mIsForceUpdate;
    public String mChangelog;
    public String mVername;
    public int mVercode;
    /**
     * Where the offered package is downloaded from.
     */
    public String mDownurl;
}
