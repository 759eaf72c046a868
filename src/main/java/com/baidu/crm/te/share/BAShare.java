package com.baidu.crm.te.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.crm.te.share.dialog.BAShareDialog;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.listener.OnShareListener;
import com.baidu.crm.te.share.utils.BAWXShareManger;
import com.baidu.crm.te.share.value.BAShareErrorCode;

// 分享框
public class BAShare {
    public Context context;
    public BAShareDialog dialog;
    public OnShareListener listener;
    /**
     * Scene 0 or 1 decides which result callbacks close the dialog (see BAShare$4).
     */
    public int scene;

    /**
     * Static accessors let the listener classes in this package reach this share's fields.
     */
    public static OnShareListener getListener(BAShare share) {
        return share.listener;
    }

    public static void dismissDialogOf(BAShare share) {
        share.dismissDialog();
    }

    public static int getScene(BAShare share) {
        return share.scene;
    }

    /**
     * Results are always reported under channel id -100, whatever channel the manager passes back.
     * Any failure is reported as SHARE_FAIL.
     */
    public void shareWithBitmap(String title, String content, int scene, String linkUrl, String imageUrl, String type, boolean useBitmapOnly, Bitmap bitmap){
        BAWXShareManger.getInstance().shareMiniProgram(context, title, content, scene, linkUrl, imageUrl, type, useBitmapOnly, bitmap, new OnBAPriShareListener() {
            @Override
            public void onShareFailed(int channelId, BAShareErrorCode errorCode) {
                if(getListener(BAShare.this) != null){
                    getListener(BAShare.this).onShareFailed(-100, BAShareErrorCode.SHARE_FAIL.getCode(), BAShareErrorCode.SHARE_FAIL.getMsg());
                }
            }

            @Override
            public void onShareSuccess(int channelId) {
                if(getListener(BAShare.this) != null){
                    getListener(BAShare.this).onShareSuccess(-100);
                }
            }

        });
    }

    /**
     * 关闭弹框
     */
    public final void dismissDialog() {
        // Dismissal errors are caught and printed, so closing the dialog never throws to the
        // caller.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
