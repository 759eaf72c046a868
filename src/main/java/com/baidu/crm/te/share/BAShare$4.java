package com.baidu.crm.te.share;

import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.value.BAShareErrorCode;

/**
 * Forwards channel results to the share's listener before closing the dialog. After success or
 * failure it closes only when scene is 0, and after cancel only when scene is 1.
 */
class BAShare$4 extends OnBAPriShareListener {

    public BAShare share;

    @Override
    public void onShareFailed(int channelId, BAShareErrorCode errorCode) {
        if (BAShare.getListener(this.share) != null) {
            BAShare.getListener(this.share).onShareFailed(channelId, errorCode.getCode(), errorCode.getMsg());
        }

        if (BAShare.getScene(this.share) == 0) {
            BAShare.dismissDialogOf(this.share);
        }

    }

    @Override
    public void onShareSuccess(int channelId) {
        if (BAShare.getListener(this.share) != null) {
            BAShare.getListener(this.share).onShareSuccess(channelId);
        }

        if (BAShare.getScene(this.share) == 0) {
            BAShare.dismissDialogOf(this.share);
        }
    }

    @Override
    public void onShareCancel(int channelId) {
        if (BAShare.getListener(this.share) != null) {
            BAShare.getListener(this.share).onShareCancel(channelId);
        }

        if (BAShare.getScene(this.share) == 1) {
            BAShare.dismissDialogOf(this.share);
        }
    }
}
