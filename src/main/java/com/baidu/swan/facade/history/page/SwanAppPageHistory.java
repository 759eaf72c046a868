/*
 * Records mini-app page switches. recordPage appends page info to the shared SwanAppPageInfoHelper
 * singleton. pushPage hands the page to PageHistoryHelper together with this instance.
 */
package com.baidu.swan.facade.history.page;

import android.content.Context;

import com.baidu.pyramid.annotation.Service;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageHistory;
import com.baidu.swan.apps.adaptation.interfaces.PageHistoryHelper;
import com.baidu.swan.apps.lightframe.util.SwanAppLightFrameUtil;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.apps.page.SwanAppPageInfoHelper;

/**
 * 小程序页面切换记录
 */
@Service
public class SwanAppPageHistory implements ISwanAppPageHistory {

    @Override
    public void recordPage(String openType, SwanAppPageParam pageParam,
                                             Context context) {
        // In light-frame mode nothing is recorded.
        if (SwanAppLightFrameUtil.isLightFrame()) {
            return;
        }
        SwanAppPageInfoHelper history = SwanAppPageInfoHelper.getInstance();
        history.addPageInfo(openType, pageParam, context);
    }

    @Override
    public void pushPage(String openType, SwanAppPageParam pageParam) {
        PageHistoryHelper.addPageHistory(this, openType, pageParam);
    }
}
