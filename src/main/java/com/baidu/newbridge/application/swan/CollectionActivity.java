package com.baidu.newbridge.application.swan;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.application.swan.utils.SwanPageUtils;
import com.baidu.swan.apps.framework.SwanFrameConfig;

/**
 * One page of the mini-program (a collection, a shop, ...) on its own screen above the shell:
 * INTENT_SWAN_URL names the page, and back closes the screen once the page has nothing to go
 * back to.
 */
public class CollectionActivity extends SwanActivity {

    @Override
    public void init() {
        embedView = findViewById(R.id.swan_view);
        SwanFrameConfig frameConfig = new SwanFrameConfig();
        frameConfig.c = true;
        frameConfig.a = ResourcesManager.j();
        embedView.setFrameConfig(frameConfig);
        swanUrl = SwanPageUtils.getSwanUrl(getString("INTENT_SWAN_URL"));
        embedView.E(swanUrl, this);
    }

    @Override
    public void onBackPressed() {
        if (embedView != null && embedView.J()) {
            return;
        }
        finish();
    }
}
