package com.baidu.crm.te.share.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.value.BAShareErrorCode;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import androidx.core.content.ContextCompat;

/**
 * Holds one pending listener per kind: share, login and subscribe. Each is cleared when its
 * response is handled, so it fires at most once. A new share call replaces any earlier pending
 * share listener.
 */
public class BAWXShareManger {

    public int shareScene;

    public OnWeChatLoginListener loginListener;
    public OnWeChatSubscribeListener subscribeListener;

    public static BAWXShareManger instance;
    public OnBAPriShareListener shareListener;

    public IWXAPI api;
    /**
     * Appends the current millis to the type, so "img" with millis 12345 gives "img12345". A null
     * type gives the millis alone.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Static accessor used by the broadcast receiver; throws if mgr is null.
     */
    public static IWXAPI getApi(BAWXShareManger mgr) {
        return mgr.api;
    }

    /**
     * Connects to WeChat under the app's id. WeChat asks apps to register again when it starts
     * (its refresh broadcast), so the id is registered on every such broadcast too.
     */
    public void register(Context context, final String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        ContextCompat.registerReceiver(context.getApplicationContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BAWXShareManger.getApi(BAWXShareManger.this).registerApp(appId);
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP), ContextCompat.RECEIVER_EXPORTED);
    }

    public static BAWXShareManger getInstance() {
        if (instance == null)
            instance = new BAWXShareManger();
        return instance;
    }

    /**
     * Clears the listener before calling it, so a repeated response cannot notify twice. The
     * timeline scene reports -101 and the session scene -100. Any other scene consumes the
     * listener without notifying it.
     */
    public final void notifyShareFailed() {
        OnBAPriShareListener listener = shareListener;
        shareListener = null;
        if (listener != null) {
            if (shareScene == SendMessageToWX.Req.WXSceneTimeline)
                listener.onShareFailed(-101, BAShareErrorCode.SHARE_FAIL);
            else if (shareScene == SendMessageToWX.Req.WXSceneSession)
                listener.onShareFailed(-100, BAShareErrorCode.SHARE_FAIL);
        }
    }
    /**
     * Uses the same clearing and scene-to-code mapping as notifyShareFailed.
     */
    public final void notifyShareSuccess() {
        OnBAPriShareListener listener = shareListener;
        shareListener = null;
        if (listener != null) {
            if (shareScene == SendMessageToWX.Req.WXSceneTimeline)
                listener.onShareSuccess(-101);
            else if (shareScene == SendMessageToWX.Req.WXSceneSession)
                listener.onShareSuccess(-100);
        }
    }
    /**
     * A null or non-OK response counts as failure, and the raw resp, possibly null, is passed on.
     */
    public final void handleLoginResp(SendAuth.Resp resp) {
        OnWeChatLoginListener listener = loginListener;
        loginListener = null;
        if (listener == null)
            return;
        if (resp == null || resp.errCode != BaseResp.ErrCode.ERR_OK)
            listener.onLoginFailed(resp);
        else
            listener.onLoginSuccess(resp);
    }

    /**
     * Follows the same rules as handleLoginResp, for subscribe responses.
     */
    public final void handleSubscribeResp(SubscribeMessage.Resp resp) {
        OnWeChatSubscribeListener listener = subscribeListener;
        subscribeListener = null;
        if (listener == null)
            return;
        if (resp == null || resp.errCode != BaseResp.ErrCode.ERR_OK)
            listener.onSubscribeFailed(resp);
        else
            listener.onSubscribeSuccess(resp);
    }

    /**
     * No-op until api is set. Errors thrown while handling are only logged.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (api == null)
            return;
        try {
            api.handleIntent(intent, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null response fails every pending request kind at once. Response types other than these
     * three are ignored and leave their listeners pending.
     */
    public void onResp(BaseResp resp) {
        if (resp == null) {
            notifyShareFailed();
            handleLoginResp(null);
            handleSubscribeResp(null);
            return;
        }
        if (resp instanceof SendAuth.Resp) {
            handleLoginResp((SendAuth.Resp) resp);
        } else if (resp instanceof SubscribeMessage.Resp) {
            handleSubscribeResp((SubscribeMessage.Resp) resp);
        } else if (resp instanceof SendMessageToWX.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                notifyShareSuccess();
            } else {
                notifyShareFailed();
            }
        }
    }

    /**
     * Requires an installed app and a support level at or above the given constant. Any error
     * counts as unsupported.
     */
    public boolean isWxAppSupportApi() {
        try {
            return isWxAppInstalled() && api.getWXAppSupportAPI() >= 0x21020001;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isWxAppInstalled() {
        try {
            return api != null && api.isWXAppInstalled();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 分享assets目录下的文件，附带缩略图
     */
    public void shareFile(Context context,
                          String title,
                          String description,
                          String assetFileName,
                          Bitmap thumb,
                          int scene,
                          OnBAPriShareListener listener) {
        // scene only selects the result code reported back; the request itself always goes to the
        // session scene. Send errors are logged and reported to the listener as a failure.
        shareListener = listener;
        shareScene = scene;
        try {
            //初始化一个WXFileObject，填写文件数据
            WXFileObject file = new WXFileObject();
            file.fileData = BAShareUtils.readAssetBytes(context, assetFileName);
            //初始化WXMediaMessage对象，填写标题、描述
            WXMediaMessage msg = new WXMediaMessage(file);
            msg.title = title;
            msg.description = description;
            // The thumbnail here uses the scaled-image path (500x500, 131072 bytes), not the
            // 30000-byte thumb path.
            msg.thumbData = BABitmapUtils.compressScaledImage(context, thumb);
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Plain millis with no type prefix.
            req.transaction = String.valueOf(System.currentTimeMillis());;
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            //调用api接口，发送数据到微信
            getApi(this).sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            notifyShareFailed();
        }
    }

    public void shareImage(Context context, Bitmap bitmap, int scene, OnBAPriShareListener listener) {
        shareListener = listener;
        shareScene = scene;
        try {
            // The full image is limited to 512000 bytes and the thumb to 30000 bytes at 120x120,
            // both taken from the same bitmap.
            WXImageObject imgObj = new WXImageObject(BABitmapUtils.compressForShare(context, bitmap));
            WXMediaMessage msg = new WXMediaMessage(imgObj);
            msg.mediaObject = imgObj;
            msg.thumbData = BABitmapUtils.compressThumb(context, bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = scene;
            getApi(this).sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            notifyShareFailed();
        }
    }

    public void shareMiniProgram(Context context,
                                 String title,
                                 String description,
                                 int miniprogramType,
                                 String webpageUrl,
                                 String userName,
                                 String path,
                                 boolean withShareTicket,
                                 Bitmap thumb,
                                 OnBAPriShareListener listener){
        // Mini program shares always target the session scene, and the session scene is recorded
        // to match.
        shareListener = listener;
        shareScene = SendMessageToWX.Req.WXSceneSession;
        try {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.miniprogramType = miniprogramType;
            miniProgramObj.webpageUrl = webpageUrl;
            miniProgramObj.userName = userName;
            miniProgramObj.path = path;
            miniProgramObj.withShareTicket = withShareTicket;

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;
            msg.description = description;
            msg.thumbData = BABitmapUtils.compressScaledImage(context, thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;

            getApi(this).sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            notifyShareFailed();
        }
    }

    public void shareLocalFile(String title,
                               String description,
                               String filePath,
                               int scene,
                               OnBAPriShareListener listener) {
        // Reads the whole file into memory, so a missing file gives null fileData rather than an
        // early failure. As with shareFile, scene only selects the reported code.
        shareListener = listener;
        shareScene = scene;
        try {
            //初始化一个WXFileObject，填写文件数据
            WXFileObject file = new WXFileObject();
            file.fileData = BAShareUtils.readFileBytes(filePath);
            //初始化WXMediaMessage对象，填写标题、描述
            WXMediaMessage msg = new WXMediaMessage(file);
            msg.title = title;
            msg.description = description;
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());;
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            //调用api接口，发送数据到微信
            getApi(this).sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            notifyShareFailed();
        }
    }

    public void shareWebpage(Context context,
                             String url,
                             String title,
                             String description,
                             Bitmap thumb,
                             int scene,
                             OnBAPriShareListener listener) {
        shareListener = listener;
        shareScene = scene;
        // A null or empty url fails at once, reported through the scene just recorded.
        if (TextUtils.isEmpty(url)) {
            notifyShareFailed();
            return;
        }
        try {
            WXWebpageObject wb = new WXWebpageObject();
            wb.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(wb);
            msg.title = title;
            msg.description = description;
            // The thumb limit is 30000 bytes at 120x120.
            msg.thumbData = BABitmapUtils.compressThumb(context, thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = scene;
            getApi(this).sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            notifyShareFailed();
        }
    }

}
