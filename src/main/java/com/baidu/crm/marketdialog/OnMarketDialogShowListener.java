package com.baidu.crm.marketdialog;

import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;

public abstract class OnMarketDialogShowListener {

    /**
     * Asked before a queued dialog is shown; false holds the queue.
     */
    public boolean shouldShow() {
        return true;
    }

    public abstract void onShow(MarketDialogConfigModel configModel);
}
