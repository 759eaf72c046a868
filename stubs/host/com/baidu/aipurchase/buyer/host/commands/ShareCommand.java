// Device-runner command "share <json>": the share library's example in the README, run as a caller
// would from the screen in front: it registers with WeChat under the app's id and opens BAShare's
// dialog for {"link", "title", "description", "image"}; its long screenshot is the screen in front.
// The listener's answers print as "share ...".
package com.baidu.aipurchase.buyer.host.commands;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.crm.te.share.BAShare;
import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnGetBitMapListener;
import com.baidu.crm.te.share.listener.OnLongScreenShotListener;
import com.baidu.crm.te.share.listener.OnShareListener;
import com.baidu.crm.te.share.utils.BAWXShareManger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ShareCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        JsonObject json = JsonParser.parseString(args).getAsJsonObject();
        Activity activity = session.top();
        BAWXShareManger.getInstance().register(activity, "YOUR_WX_APP_ID");
        BAShareData data = new BAShareData();
        data.linkUrl = PushCommand.text(json.get("link"));
        data.title = PushCommand.text(json.get("title"));
        data.description = PushCommand.text(json.get("description"));
        data.imageUrl = PushCommand.text(json.get("image"));
        BAShare share = new BAShare(activity);
        share.setOnShareListener(new OnShareListener() {
            @Override
            public void onShareSuccess(int channelId) {
                System.out.println("share success " + channelId);
            }

            @Override
            public void onShareFailed(int channelId, int code, String msg) {
                System.out.println("share failed " + channelId + " " + code + " " + msg);
            }

            @Override
            public void onShareCancel(int channelId) {
                System.out.println("share cancelled " + channelId);
            }
        });
        share.showShareDialog("SHARE_URL", data, new OnLongScreenShotListener() {
            @Override
            public Bitmap getBitmap() {
                View screen = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                return bitmap;
            }

            @Override
            public void getBitmapAsync(OnGetBitMapListener listener) {
            }
        }, 0);
    }
}
