/*
 * Shows the overdue-goods screen under the title 购物车 by passing the string stored under the key
 * url to the GoodsOverDueView in its layout.
 */
package com.baidu.newbridge.main.shop.activity;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.main.shop.view.GoodsOverDueView;

public class GoodsOverDueActivity extends LoadingBaseActivity {

    @Override
    public void onErrorRetry() {
    }

    @Override
    public void initContentView() {
        setTitleText("购物车");
        String url = getString("url");
        GoodsOverDueView overDueView = findViewById(R.id.over_due_view);
        overDueView.setUrl(url);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_goods_over_due;
    }
}
