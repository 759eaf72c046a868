package com.baidu.crm.marketdialog;

import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;

/**
 * Clicks on a marketing dialog. The dialog view reports image and close-button taps; by default
 * they are passed on as onClick and onClose.
 */
public abstract class OnMarketDialogClickListener {

    /**
     * @return true when the click was handled and the dialog should go away
     */
    public boolean onClick(MarketDialogConfigModel configModel) {
        return false;
    }

    public void onClose(MarketDialogConfigModel configModel, boolean cancelable) {
    }

    /**
     * @return true to dismiss the dialog
     */
    public boolean onImageClick(MarketDialogConfigModel configModel) {
        return onClick(configModel);
    }

    /**
     * @param checked state of the "don't show again" tips box when the close button was tapped
     */
    public void onCloseClick(MarketDialogConfigModel configModel, boolean checked) {
        onClose(configModel, checked);
    }
}
