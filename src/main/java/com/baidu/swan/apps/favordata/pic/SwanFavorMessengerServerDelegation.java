/*
 * Forwards a favorite-state change received as a messenger Bundle to SwanFavorDataManager, but
 * only while a SwanApp is running and its app id differs from one fixed id.
 */
package com.baidu.swan.apps.favordata.pic;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.favordata.SwanFavorDataManager;
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation;
import com.baidu.swan.apps.runtime.SwanApp;

/**
 * 处理收藏状态变更消息
 */

public class SwanFavorMessengerServerDelegation extends SwanAppMessengerDelegation {
    @Override
    public void execCall(@NonNull Bundle paramsBundle) {
        // With no running SwanApp there is nothing to notify, so the message is dropped.
        SwanApp app = SwanApp.get();
        if (app == null) {
            return;
        }

        // The running app with exactly this id is excluded from the notification.
        if (TextUtils.equals(app.getAppId(), "sc9Tq1iKawTnj5GhG6i77vzeIt4Crt5u")) {
            return;
        }

        String key = paramsBundle.getString("appKey");
        boolean favor = paramsBundle.getBoolean("isFavor");
        SwanFavorDataManager.getInstance().notifyFavorStateChanged(key, favor);
    }
}
