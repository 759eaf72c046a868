/*
 * Forwards a favorite-state change received as a messenger Bundle to SwanFavorDataManager, reading
 * the "appKey" string and the "isFavor" flag.
 */
package com.baidu.swan.apps.favordata.pic;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.favordata.SwanFavorDataManager;
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation;

/**
 * 处理收藏状态变更消息
 */
public class SwanFavorMessengerClientDelegation extends SwanAppMessengerDelegation {

    @Override
    public void execCall(@NonNull Bundle paramsBundle) {
        // getString gives null when "appKey" is absent, and getBoolean gives false when "isFavor"
        // is absent; both values are passed on unchecked.
        String key = paramsBundle.getString("appKey");
        boolean favor = paramsBundle.getBoolean("isFavor");
        SwanFavorDataManager.getInstance().notifyFavorStateChanged(key, favor);
    }
}
