/*
 * Wraps an existing dismiss listener so that dismissing the popup's dialog first clears its
 * showing flag, then runs the previous listener if one was given.
 */
package com.baidu.crm.marketdialog.dialog;

import android.content.DialogInterface;

/**
 * 弹窗消失时标记为不显示，并转发给原有的监听
 */
final class MarketDismissListener
implements DialogInterface.OnDismissListener {
    private MarketBaseDialog baseDialog;
    private DialogInterface.OnDismissListener previousListener;

    MarketDismissListener(MarketBaseDialog baseDialog, DialogInterface.OnDismissListener previousListener) {
        this.baseDialog = baseDialog;
        this.previousListener = previousListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Clearing the flag before forwarding means the previous listener already sees the popup
        // as hidden.
        this.baseDialog.markHidden();
        if (this.previousListener != null) {
            this.previousListener.onDismiss(dialogInterface);
        }
    }
}
