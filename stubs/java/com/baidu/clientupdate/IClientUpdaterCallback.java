// Stand-in for the maker's closed update SDK (clientupdate): the answer to an update check.
package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

public interface IClientUpdaterCallback {
    void onCompleted(ClientUpdateInfo info, RuleInfo rule);

    void onError(JSONObject error);

    void onException(JSONObject error);

    void onFetched(JSONObject raw);
}
