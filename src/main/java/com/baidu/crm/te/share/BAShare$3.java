package com.baidu.crm.te.share;

import com.baidu.crm.te.share.listener.OnDismissDialogListener;

/**
 * Closes the owning share's dialog when the dialog reports it was dismissed.
 */
class BAShare$3 implements OnDismissDialogListener {
    public BAShare share;

    @Override
    public void onDismiss() {
        BAShare.dismissDialogOf(this.share);
    }
}
