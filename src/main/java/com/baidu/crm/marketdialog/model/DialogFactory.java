/*
 * Pairs an arbitrary payload object with a MarketBaseDialog subclass and exposes both through
 * getters as well as public fields.
 */
package com.baidu.crm.marketdialog.model;

import com.baidu.crm.marketdialog.dialog.MarketBaseDialog;

/** 弹窗描述类 */
public class DialogFactory {

    /** 弹窗中传递的Model */
    public Object payload;
    /** 弹窗Dialog类 */
    public Class<? extends MarketBaseDialog> dialogClass;

    public Object getPayload() {
        return payload;
    }

    public Class<? extends MarketBaseDialog> getDialogClass() {
        return dialogClass;
    }

}
