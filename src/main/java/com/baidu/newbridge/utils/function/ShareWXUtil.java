/*
 * Wraps the WeChat OpenSDK for launching and sharing mini programs, keeping one IWXAPI in the
 * static field api. checkWXAppInstalled creates api lazily and registerApp2 replaces it with a
 * registered instance; launchMiniProgram and shareMiniProgramCard go through the install check
 * first. shareMiniProgramCard compresses the cover bitmap on a background task and, when that
 * finishes, hands the bytes to shareMiniProgram, which sends the message to a chat session.
 */
package com.baidu.newbridge.utils.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.utils.image.CompressImageTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareWXUtil {

    /**
     * Shared by every method here; null until checkWXAppInstalled or registerApp2 runs.
     */
    public static IWXAPI api;

    public static String buildTransaction(final String type) {
        // Builds a time-based transaction id, for example miniProgram followed by the current
        // milliseconds; a null type gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static boolean checkWXAppInstalled(Context context) {
        // Created on first use and not registered here; later calls reuse it, so the context
        // passed then is ignored.
        if (api == null) {

            api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        }

        if (api.isWXAppInstalled()) {
            return true;
        } else {
            return false;
        }
    }

    public static void launchMiniProgram(Context context, String userName, String path, int miniProgramType) {
        // Nothing is sent and no error is reported when WeChat is not installed.
        if (checkWXAppInstalled(context)) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

    /**
     * Does no install check and reads api directly, so checkWXAppInstalled or registerApp2 must
     * have set it before this runs.
     */
    public static void shareMiniProgram(final int type, String webpageUrl, String userName, String path, boolean with,
                                        String title, String description, byte[] thumbData) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = type;
        miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        miniProgramObj.withShareTicket = with;//是否使用带 shareTicket 的分享
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;               // 小程序消息desc
        msg.thumbData = thumbData;                      // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.scene = SendMessageToWX.Req.WXSceneSession; // 目前支持会话
        req.message = msg;
        api.sendReq(req);
    }

    public static void registerApp2(Context context) {

        // Replaces any existing api with a new one created with signature checking on, then
        // registers the app id with WeChat.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);

        api.registerApp("YOUR_WX_APP_ID");

    }

    /**
     * Returns true once the share has been started, not when it is sent, since compression and
     * sending happen later; false means WeChat is not installed.
     */
    public static boolean shareMiniProgramCard(Context context, String title, String description, Bitmap bitmap,
                                               String webpageUrl, String path, String userName, boolean with,
                                               int miniprogramType) {
        if (checkWXAppInstalled(context)) {
            if (bitmap == null || bitmap.getByteCount() == 0) {
                // 没有图片时使用默认分享图
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_name_card_share);
            }
            CompressImageTask compressImageTask = new CompressImageTask();
            // The lambda captures the arguments, so shareMiniProgram runs with them only after
            // compression completes, in the task's onPostExecute.
            compressImageTask.setListener(bytes ->
                    ShareWXUtil.shareMiniProgram(miniprogramType, webpageUrl, userName, path, with, title,
                            description, bytes)
            );
            // execute passes the bitmap as objects[0] to CompressImageTask.doInBackground.
            compressImageTask.execute(bitmap);
            return true;
        }
        return false;
    }

}
