/*
 * Shows a share dialog with four channels (WeChat friend, WeChat timeline, copy link and long
 * screenshot) and forwards each channel's result to the caller's OnShareListener. It also offers a
 * direct mini-program share that downloads the card image and then hands it to the WeChat share
 * manager. The dialog, the listener and the scene are instance state shared with the callbacks.
 * The callbacks read the listener and the scene only when a result arrives, so later changes to
 * either affect a dialog that is already open.
 */
package com.baidu.crm.te.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.crm.te.share.channel.BACopyUrlChannel;
import com.baidu.crm.te.share.channel.BALongScreenShotChannel;
import com.baidu.crm.te.share.channel.BAShareBaseChannel;
import com.baidu.crm.te.share.channel.BAWeChatFriendChannel;
import com.baidu.crm.te.share.channel.BAWeChatTimeLineChannel;
import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.data.BAShareItemViewData;
import com.baidu.crm.te.share.data.BAShareModel;
import com.baidu.crm.te.share.dialog.BAShareBaseDialogView;
import com.baidu.crm.te.share.dialog.BAShareDialog;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.listener.OnDismissDialogListener;
import com.baidu.crm.te.share.listener.OnImgDownloadListener;
import com.baidu.crm.te.share.listener.OnLongScreenShotListener;
import com.baidu.crm.te.share.listener.OnShareListener;
import com.baidu.crm.te.share.manger.BADialogViewManger;
import com.baidu.crm.te.share.utils.BADownloadImg;
import com.baidu.crm.te.share.utils.BAWXShareManger;
import com.baidu.crm.te.share.value.BAShareErrorCode;

// 分享框
public class BAShare {
    /**
     * Context used to build and show the dialog, and for direct shares.
     */
    public Context context;
    /**
     * Only the most recent dialog from showShareDialog is kept here, so dismissDialog closes only
     * that one.
     */
    public BAShareDialog dialog;
    /**
     * May be null. Every callback checks it before use, and without a listener results are
     * dropped.
     */
    public OnShareListener listener;
    /**
     * Scene 0 or 1 decides which result callbacks close the dialog (see showShareDialog).
     */
    public int scene;

    public BAShare(Context context) {
        this.context = context;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessors used by the anonymous callbacks to read this instance's current state when
     * a result arrives.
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
     * Hands the bitmap and card fields to the WeChat share manager. Whatever channel id and error
     * code the manager reports are replaced: failure reaches the listener as id -100 with
     * SHARE_FAIL, and success as id -100.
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
     * Downloads the card's image, then shares with it; a failed download reports SHARE_FAIL under
     * id -100.
     */
    public void shareMiniProgram(final String title, final String description, final int scene, final String linkUrl,
                                 final String imageUrl, final String imageName, final boolean useBitmapOnly) {
        // A new downloader is made per call, so parallel calls each report through their own
        // listener.
        BADownloadImg downloadImg = new BADownloadImg();
        downloadImg.setListener(new OnImgDownloadListener() {
            @Override
            public void onDownloadFailed() {
                if (BAShare.getListener(BAShare.this) != null) {
                    BAShare.getListener(BAShare.this).onShareFailed(-100, BAShareErrorCode.SHARE_FAIL.getCode(), BAShareErrorCode.SHARE_FAIL.getMsg());
                }
            }

            @Override
            public void onDownloadSuccess(Bitmap bitmap) {
                // Passes imageName as the type argument of shareWithBitmap, along with the
                // downloaded bitmap.
                BAShare.this.shareWithBitmap(title, description, scene, linkUrl, imageUrl, imageName, useBitmapOnly, bitmap);
            }
        });
        downloadImg.download(imageUrl);
    }

    /**
     * Shows the share dialog of the share type (SHARE_URL or SHARE_PIC) with its channels: WeChat
     * friend, WeChat timeline, copy link (the data's link) and long screenshot (from screenShot).
     * After success or failure the dialog closes only when scene is 0, and after cancel only when
     * scene is 1.
     */
    public void showShareDialog(String shareType, BAShareData data, OnLongScreenShotListener screenShot, int scene) {
        // Stored on the instance rather than captured, so a later showShareDialog call changes
        // which results close an earlier dialog.
        this.scene = scene;
        BAShareBaseDialogView dialogView;
        try {
            // A share type with no registered view class, or a class that cannot be instantiated,
            // fails here. Both end as an IllegalArgumentException carrying the original cause,
            // before any dialog is created.
            dialogView = BADialogViewManger.dialogViewMap.get(shareType).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("no share dialog for " + shareType, e);
        }
        // The screenshot listener must be set before the channel goes into the dialog, because
        // that channel asks the listener for the bitmap when it is picked.
        BALongScreenShotChannel screenShotChannel = new BALongScreenShotChannel();
        screenShotChannel.screenShotListener = screenShot;
        dialogView.models.add(model(new BAWeChatFriendChannel(), R.drawable.bashare_icon_share_wx_session, "微信好友", shareType, data));
        dialogView.models.add(model(new BAWeChatTimeLineChannel(), R.drawable.bashare_icon_share_wx_timeline, "朋友圈", shareType, data));
        dialogView.models.add(model(new BACopyUrlChannel(), R.drawable.bashare_icon_share_copy_url, "复制链接", shareType, data));
        dialogView.models.add(model(screenShotChannel, R.drawable.bashare_icon_share_screenshot, "长截图", shareType, data));
        // The view's dismiss request closes the dialog through dismissDialog, which tolerates a
        // dialog that is not showing.
        dialogView.dismissListener = new OnDismissDialogListener() {
            @Override
            public void onDismiss() {
                BAShare.dismissDialogOf(BAShare.this);
            }
        };
        // Forwards each result with the id of the channel that produced it and the error code's
        // own code and message, then applies the scene rule for closing the dialog.
        dialogView.shareListener = new OnBAPriShareListener() {
            @Override
            public void onShareFailed(int channelId, BAShareErrorCode errorCode) {
                if (BAShare.getListener(BAShare.this) != null) {
                    BAShare.getListener(BAShare.this).onShareFailed(channelId, errorCode.getCode(), errorCode.getMsg());
                }
                if (BAShare.getScene(BAShare.this) == 0) {
                    BAShare.dismissDialogOf(BAShare.this);
                }
            }

            @Override
            public void onShareSuccess(int channelId) {
                if (BAShare.getListener(BAShare.this) != null) {
                    BAShare.getListener(BAShare.this).onShareSuccess(channelId);
                }
                if (BAShare.getScene(BAShare.this) == 0) {
                    BAShare.dismissDialogOf(BAShare.this);
                }
            }

            @Override
            public void onShareCancel(int channelId) {
                if (BAShare.getListener(BAShare.this) != null) {
                    BAShare.getListener(BAShare.this).onShareCancel(channelId);
                }
                if (BAShare.getScene(BAShare.this) == 1) {
                    BAShare.dismissDialogOf(BAShare.this);
                }
            }
        };
        // A new dialog is created on every call, and its content view is built from the dialog
        // view that has just been filled with the four entries and both listeners.
        dialog = new BAShareDialog(context);
        dialog.setContentView(dialogView.createView(context));
        dialog.show();
    }

    /**
     * One dialog entry; the dialog passes the entry's url to the channel as the share type.
     */
    public static BAShareModel model(BAShareBaseChannel channel, int icon, String name, String shareType, BAShareData data) {
        BAShareItemViewData item = new BAShareItemViewData();
        item.id = icon;
        item.name = name;
        item.url = shareType;
        item.shareData = data;
        BAShareModel model = new BAShareModel();
        model.channel = channel;
        model.itemViewData = item;
        return model;
    }

    /**
     * 关闭弹框
     */
    public final void dismissDialog() {
        // Dismisses only when a dialog exists and is showing. Any exception from dismiss is
        // printed and swallowed.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
