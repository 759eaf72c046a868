/*
 * Shows a panel for expired goods, inflated from view_over_due, with two buttons. One opens the
 * seller page at url through ModuleHandler; the other opens the SWAN sub-module with TAG_HOME via
 * BARouter. url is read only when the button is tapped, so setUrl may come after init, and an
 * empty or null url shows a toast instead. hideToStore removes the store button from the layout.
 */
package com.baidu.newbridge.main.shop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.module.ModuleHandler;

public class GoodsOverDueView extends BaseView {
    public TextView toHomeView;
    public TextView toStoreView;
    public String url;
    public GoodsOverDueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        toStoreView = findViewById(R.id.to_store);
        toHomeView = findViewById(R.id.to_home);
        toStoreView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast("页面丢失");
            } else {
                ModuleHandler.openSellerUrl(getContext(), url);
            }
        });
        toHomeView.setOnClickListener(v -> {
            BARouter.openSubModule(getContext(), "SWAN", "TAG_HOME");
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GoodsOverDueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_over_due;
    }

    public void hideToStore() {
        toStoreView.setVisibility(View.GONE);
    }
}
