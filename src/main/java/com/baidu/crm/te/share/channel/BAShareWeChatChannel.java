/*
 * Shares to WeChat through the WeChat share manager, choosing the kind of share from the share
 * type string. It first checks API support for channel -101 and then checks that WeChat is
 * installed. Most types download an image first with BADownloadImgManger and share only after the
 * download succeeds. Subclasses supply only the channel id, which also fixes the WeChat scene
 * through getScene.
 */
package com.baidu.crm.te.share.channel;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.listener.OnImgDownloadListener;
import com.baidu.crm.te.share.utils.BADownloadImgManger;
import com.baidu.crm.te.share.utils.BAWXShareManger;
import com.baidu.crm.te.share.value.BAShareErrorCode;
import com.baidu.crm.utils.toast.ToastUtil;

public abstract class BAShareWeChatChannel extends BAShareBaseChannel {
    public static int getSceneOf(BAShareWeChatChannel channel) {
        return channel.getScene();
    }

    @Override
    public void share(final Context context, final String shareType, final BAShareData data, final OnBAPriShareListener onBAPriShareListener) {
        // Only channel -101, the timeline, needs the API-support check. A failure reports
        // VERSON_LOW_WECHAT and stops before the install check.
        if (getChannelId() == -101 && !BAWXShareManger.getInstance().isWxAppSupportApi()) {
            onBAPriShareListener.onShareFailed(getChannelId(), BAShareErrorCode.VERSON_LOW_WECHAT);
            ToastUtil.show(getVersionLowTip());
            return;
        }
        if (BAWXShareManger.getInstance().isWxAppInstalled()) {
            // SHARE_URL, SHARE_PIC, SHARE_WECHAT_MINI_PROGRAM and SHARE_ASSETS_FILE all download
            // an image before sharing. SHARE_SD_FILE shares at once. Any other type fails with
            // NOT_SUPPORT.
            if ("SHARE_URL".equals(shareType)) {
                downloadImageAndShare(context, data, onBAPriShareListener, new OnImgDownloadListener() {
                    @Override
                    public void onDownloadSuccess(Bitmap bitmap) {
                        BAWXShareManger.getInstance().shareWebpage(context, data.getLinkUrl(), data.getTitle(), data.getDescription(), bitmap, getSceneOf(BAShareWeChatChannel.this), onBAPriShareListener);
                    }
                });
            } else if ("SHARE_PIC".equals(shareType)) {
                downloadImageAndShare(context, data, onBAPriShareListener, new OnImgDownloadListener() {
                    @Override
                    public void onDownloadSuccess(Bitmap bitmap) {
                        BAWXShareManger.getInstance().shareImage(context, bitmap, getSceneOf(BAShareWeChatChannel.this), onBAPriShareListener);
                    }
                });
            } else if ("SHARE_WECHAT_MINI_PROGRAM".equals(shareType)) {
                downloadImageAndShare(context, data, onBAPriShareListener, new OnImgDownloadListener() {
                    @Override
                    public void onDownloadSuccess(Bitmap bitmap) {
                        // Unlike the other branches, no scene is passed. The call takes the data's
                        // icon resource id, share name, channel id and enabled flag instead.
                        BAWXShareManger.getInstance().shareMiniProgram(context, data.getTitle(), data.getLinkUrl(), data.getIconResId(), data.getDescription(), data.getShareName(), data.getChannelId(), data.isEnabled(), bitmap, onBAPriShareListener);
                    }
                });
            } else if ("SHARE_ASSETS_FILE".equals(shareType)) {
                downloadImageAndShare(context, data, onBAPriShareListener, new OnImgDownloadListener() {
                    @Override
                    public void onDownloadSuccess(Bitmap bitmap) {
                        BAWXShareManger.getInstance().shareFile(context, data.getTitle(), data.getLinkUrl(), data.getChannelId(), bitmap, getSceneOf(BAShareWeChatChannel.this), onBAPriShareListener);
                    }
                });
            } else if ("SHARE_SD_FILE".equals(shareType)) {
                // No download here: the local file is shared straight from the data's title, link
                // and channel id, with this channel's scene.
                BAWXShareManger.getInstance().shareLocalFile(data.getTitle(), data.getLinkUrl(), data.getChannelId(), getScene(), onBAPriShareListener);
            } else {
                onBAPriShareListener.onShareFailed(getChannelId(), BAShareErrorCode.NOT_SUPPORT);
            }
        } else {
            onBAPriShareListener.onShareFailed(getChannelId(), BAShareErrorCode.NOT_WECHAT);
            ToastUtil.show(getWechatNotInstalledTip());
        }
    }

    /**
     * Wraps the caller's download listener. On failure it tells that listener first and then
     * reports SHARE_FAIL under this channel's id, so the share listener hears of a failed download
     * without extra code in each branch. Either listener may be null.
     */
    public final void downloadImageAndShare(final Context context, final BAShareData data, final OnBAPriShareListener onBAPriShareListener, final OnImgDownloadListener downloadListener){
        new BADownloadImgManger().download(context, data, new OnImgDownloadListener() {
            @Override
            public void onDownloadFailed() {
                if(downloadListener != null){
                    downloadListener.onDownloadFailed();
                }
                if(onBAPriShareListener != null){
                    onBAPriShareListener.onShareFailed(getChannelId(), BAShareErrorCode.SHARE_FAIL);
                }

            }

            @Override
            public void onDownloadSuccess(Bitmap bitmap) {
                if(downloadListener != null){
                    downloadListener.onDownloadSuccess(bitmap);
                }

            }
        });
    }

    /**
     * 返回场景
     */
    public final int getScene() {
        // Channel -100, the friend channel, maps to scene 0. Every other id, including -101 for
        // the timeline, maps to 1.
        if (getChannelId() == -100) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns null here, and this text is what the toast shows. Override it in a subclass to
     * supply a message.
     */
    public String getWechatNotInstalledTip() {
        return null;
    }

    public String getVersionLowTip() {
        return null;
    }
}
