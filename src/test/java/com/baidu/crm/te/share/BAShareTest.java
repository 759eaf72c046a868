/*
 * Drives BAShare's dialog in Robolectric: each test shows it for one link, taps a channel by its
 * label, and checks what reaches the outside (a WeChat intent, the clipboard, a toast) and which
 * callbacks fired. Each OnShareListener callback is appended to results as a line naming the
 * channel id, so one assertion checks both the outcome and that it came once; the ids seen are
 * -100 for WeChat friends, -102 for copying the link and -103 for the long screenshot.
 */
package com.baidu.crm.te.share;

import static com.baidu.newbridge.GatewayTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.aipurchase.buyer.wxapi.WXEntryActivity;
import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnGetBitMapListener;
import com.baidu.crm.te.share.listener.OnLongScreenShotListener;
import com.baidu.crm.te.share.listener.OnShareListener;
import com.baidu.crm.te.share.utils.BAWXShareManger;
import com.baidu.newbridge.AppTestBase;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The share dialog and its channels, with the real WeChat SDK. */
public class BAShareTest extends AppTestBase {
    public Activity host;
    public BAShare share;
    public List<String> results = new ArrayList<>();

    @Before
    public void openDialog() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        share = new BAShare(host);
        // Failures record the code and message as well, so a missing WeChat is logged as "failed
        // -100 2" followed by the message.
        share.setOnShareListener(new OnShareListener() {
            @Override
            public void onShareSuccess(int channelId) {
                results.add("success " + channelId);
            }

            @Override
            public void onShareFailed(int channelId, int code, String msg) {
                results.add("failed " + channelId + " " + code + " " + msg);
            }

            @Override
            public void onShareCancel(int channelId) {
                results.add("cancel " + channelId);
            }
        });
    }

    /** WeChat on this phone, as the WeChat SDK checks it: its package, signed with WeChat's certificate. */
    public static void installWeChat() throws Exception {
        // The SDK compares the signature of the installed WeChat with this constant, so the
        // package installed here is signed with the SDK's own value to pass that check.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The SDK would first fetch WeChat's share rules from WeChat's server; without the network
        // permission it skips that, so no test reaches outside the machine.
        PackageInfo self = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Removing INTERNET from the app's own requested permissions makes the permission check
        // return denied.
        self.requestedPermissions = Arrays.stream(self.requestedPermissions)
                .filter(p -> !Manifest.permission.INTERNET.equals(p)).toArray(String[]::new);
        // Fails the test early if the removal did not take effect, before any share could try the
        // network.
        assertEquals(PackageManager.PERMISSION_DENIED, RuntimeEnvironment.getApplication().getPackageManager()
                .checkPermission(Manifest.permission.INTERNET, RuntimeEnvironment.getApplication().getPackageName()));
    }

    public void show() {
        show(null);
    }

    public void show(OnLongScreenShotListener screenShot) {
        BAShareData data = new BAShareData();
        data.linkUrl = "http://127.0.0.1/land?id=g1";
        data.title = "好货分享";
        data.description = "工厂直供";
        data.imageResId = R.drawable.bashare_icon_share_wx_session;
        BAWXShareManger.getInstance().register(host, "YOUR_WX_APP_ID");
        share.showShareDialog("SHARE_URL", data, screenShot, 0);
    }

    public static void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = DeviceSession.findText(dialog.getWindow().getDecorView(), text);
        // The label found is often inside the item that handles the tap, so the walk climbs
        // parents until it reaches a clickable view and clicks that.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void sharingALinkToWeChatFriendsSendsItsLinkAndTitleAndWeChatsAnswerClosesTheDialog() throws Exception {
        installWeChat();
        show();
        tap("微信好友");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("http://127.0.0.1/land?id=g1", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("好货分享", sent.getStringExtra("_wxobject_title"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // Sending alone neither closes the dialog nor reports success; both wait for WeChat's
        // answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // WeChat answers through the app's WXEntryActivity.
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        // Builds WXEntryActivity as WeChat's return would and hands it the answer directly, so the
        // ERR_OK response turns into the success callback for channel -100.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(answer);
        assertEquals("[success -100]", results.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutWeChatTheShareReportsItMissing() {
        show();
        tap("微信好友");
        // With no WeChat package installed nothing is started, and the failure is reported with
        // code 2 and the dialog closed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[failed -100 2 未安装微信]", results.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() {
        show();
        tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/land?id=g1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying counts as an immediate success for channel -102; no WeChat is needed.
        assertEquals("[success -102]", results.toString());
    }

    @Test
    public void aLongScreenshotIsReportedSavedOnlyOnceWritten() {
        // The page offers a small 4 by 8 bitmap through getBitmap and never answers
        // getBitmapAsync.
        OnLongScreenShotListener page = new OnLongScreenShotListener() {
            @Override
            public Bitmap getBitmap() {
                return Bitmap.createBitmap(4, 8, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void getBitmapAsync(OnGetBitMapListener listener) {
            }
        };
        // Without storage permission the screenshot can't be saved, and the test expects failure
        // code 1 for channel -103.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        show(page);
        tap("长截图");
        // Idling the main looper runs what the tap posted there, so the failure callback has
        // arrived before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed -103 1 分享失败]", results.toString());

        // Cleared so the second attempt's callback is checked on its own.
        results.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        show(page);
        tap("长截图");
        // Writing the picture finishes later, so the test waits for the callback before checking
        // the success and the saved-to-album toast.
        await(() -> !results.isEmpty());
        assertEquals("[success -103]", results.toString());
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
