/*
 * Result callback for the component requests; onSuccess may receive null JSON.
 */
package com.baidu.swan.apps.api.module.baijiahao;

import org.json.JSONObject;

/**
 * 百家号引导组件接口回调
 */
public interface CallbackFromServer {
    void onSuccess(JSONObject response);

    void onFail();
}
