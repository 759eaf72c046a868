/*
 * Acts as an invisible hand-off screen: the intent it receives goes to WebOpenAppRouter and the
 * activity then finishes at once, so the layout id is 0 and every view hook stays empty.
 */
package com.baidu.newbridge.webopen;

import android.content.Intent;

import com.baidu.newbridge.activity.BaseFragActivity;

/**
 * 外域跳转后通用页
 */
public class WebOpenActivity extends BaseFragActivity {

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void init() {
        // Routing runs before finish(), since the router starts the next screen from this
        // activity.
        new WebOpenAppRouter().routeActivity(this);
        finish();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void prepareFooterView() {

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each re-delivered intent is routed again and the activity closes again.
        new WebOpenAppRouter().routeActivity(this);
        finish();
    }
}
