/*
 * Opens chats the way the order and shop screens do and checks messaging against the gateway's IM
 * routes: sent text, polled seller replies and read marks, unread counts, paged history, an
 * unknown shop, picture upload, welcome questions, product cards and number copying. openChat
 * signs in, lets ChatOpenManger start the chat from a LoginActivity host, then builds ChatActivity
 * from the intent that host launched. serverSession and lastId read the server's copy of the
 * session, while shows and says search the presenter's chat list, so each test compares both
 * sides.
 */
package com.baidu.newbridge.main.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.aipurchase.buyer.host.routes.ImRoutes;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.main.im.activity.ChatActivity;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ChatUnReadCountModel;
import com.baidu.newbridge.main.im.model.PurposeProductModel;
import com.baidu.newbridge.module.ChatOpenManger;
import com.baidu.newbridge.search.presenter.ImUnReadPresenter;
import com.baidu.newbridge.utils.user.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A chat opened as from an order or shop (chat token), and what happens in it.
 */
public class ChatTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    /** Signs in and opens the chat with a shop the way the order and refund screens do. */
    public static ActivityController<ChatActivity> openChat(String account, String shop) {
        signIn(account);
        // The built LoginActivity serves only as the context for startChat and as the place its
        // launch is recorded.
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ChatOpenManger().startChat(host, "cpa1", shop, "contact", null);
        // peek leaves the intent queued so the next line can take it; the launch comes after the
        // call returns, hence the wait.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    public static ImRoutes.Session serverSession(ChatActivity chat) {
        // The server inbox is keyed by the signed-in account's BDUSS, and sessions within it by
        // the chat's session id.
        return ImRoutes.inbox(AccountUtils.getInstance().getBduss()).sessions.get(chat.session.getSessionId());
    }

    public static long lastId(ChatActivity chat) {
        // The newest server message's id, which the read-mark checks compare with buyerRead.
        return serverSession(chat).msgs.get(serverSession(chat).msgs.size() - 1).id;
    }

    /** Whether the chat list holds a message whose text (or body JSON) contains the text. */
    public static boolean shows(ChatActivity chat, String text) {
        for (int i = 0; i < chat.presenter.chatList.size(); i++) {
            ChatListModel model = chat.presenter.chatList.get(i);
            // Serialising the body to JSON lets one search cover plain text and structured bodies
            // alike, so this is a contains match, not equality.
            if (model.getMsgBody() != null && String.valueOf(GsonHelper.toJson(model.getMsgBody().getMsgBody())).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the chat list holds a text message of just that text. */
    public static boolean says(ChatActivity chat, String text) {
        // Equality here, so a search for 消息1 does not match 消息15 as shows would.
        return chat.presenter.chatList.stream().anyMatch(m -> m.getMsgBody() != null && text.equals(m.getMsgBody().getMsgBody()));
    }

    @Test
    public void textSentIsStoredAndSellerReplyArrivesByPolling() {
        ChatActivity chat = openChat("im-chat-a", "shop1").get();
        assertEquals("华东机电设备有限公司", chat.session.getDisplayName());
        ((EditText) chat.findViewById(R.id.edit)).setText("你好[微笑]，有现货吗？");
        chat.findViewById(R.id.send).performClick();
        // Type 1 messages carry a string body here; the test waits for one holding the sent words.
        await(() -> serverSession(chat).msgs.stream().anyMatch(m -> m.type == 1 && m.body.getAsString().contains("有现货吗")));
        ChatListModel mine = chat.presenter.chatList.stream().filter(m -> String.valueOf(m.getMsgBody().getMsgBody()).contains("有现货吗")).findFirst().get();
        // the emotion token is drawn as its picture
        assertEquals(1, mine.getSpannableString().getSpans(0, mine.getSpannableString().length(), ImageSpan.class).length);

        // the shop card of the title bar: shop page and phone
        await(() -> chat.shopInfo != null);
        assertEquals("0571-88880001", chat.shopInfo.getPhoneNumber());

        // The reply is written on the server side only, so it shows in the chat once the chat
        // fetches it.
        ImRoutes.sellerSays(AccountUtils.getInstance().getBduss(), chat.session.getSessionId(), "有的，今天发货");
        await(() -> shows(chat, "今天发货"));
        // the seller has read the buyer's message: its mark turns to read
        await(() -> chat.presenter.chatList.stream().filter(m -> AccountUtils.getInstance().getUid().equals(m.getFromId()))
                .allMatch(ChatListModel::isRead));
    }

    @Test
    public void sellerMessageCountsUnreadUntilTheChatReadsIt() {
        ActivityController<ChatActivity> first = openChat("im-chat-b", "shop2");
        ChatActivity chat = first.get();
        // the seller's welcome comes in and is read
        await(() -> shows(chat, "欢迎您") && serverSession(chat).buyerRead == lastId(chat));
        // With the first chat destroyed, the next seller message stays unread.
        first.pause().stop().destroy();
        ImRoutes.sellerSays(AccountUtils.getInstance().getBduss(), chat.session.getSessionId(), "还在吗？");
        // A one-slot array lets the lambda write the count; -1 marks no answer yet.
        int[] count = {-1};
        ImUnReadPresenter unread = new ImUnReadPresenter(chat, (ChatUnReadCountModel m) -> count[0] = m.getImUnReadCount());
        unread.startPolling();
        await(() -> count[0] >= 0);
        // the question, and the service account's two articles nobody has opened
        assertEquals(3, count[0]);

        // Reopening the chat from the same intent makes it read the question, so the next count
        // drops by one, from 3 to 2.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
        await(() -> shows(again, "还在吗"));
        await(() -> serverSession(again).buyerRead == lastId(again));
        count[0] = -1;
        unread.requestNow();
        await(() -> count[0] >= 0);
        // Polling is stopped so it does not keep running into later tests.
        unread.stopPolling();
        assertEquals(2, count[0]);
    }

    @Test
    public void historyComesInPagesOfTwentyAndOlderOnesLoadAtTheTop() {
        ActivityController<ChatActivity> first = openChat("im-chat-e", "shop2");
        first.pause().stop().destroy();
        // With the welcome already in the session, 25 more messages make 26 in all.
        for (int i = 1; i <= 25; i++) {
            ImRoutes.sellerSays(AccountUtils.getInstance().getBduss(), first.get().session.getSessionId(), "消息" + i);
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, first.get().getIntent()).setup().get();
        // The first page is the newest 20, 消息6 to 消息25, so 消息5 is not shown yet.
        await(() -> chat.presenter.chatList.size() == 20);
        assertTrue(shows(chat, "消息25") && !says(chat, "消息5"));
        // Fires the top-scroll listener as a scroll to the top would, loading the six older ones:
        // 消息1 to 消息5 and the welcome.
        chat.chatListView.onScrollTopListener.onScrollTop();
        await(() -> chat.presenter.chatList.size() == 26);
        assertTrue(says(chat, "消息1") && shows(chat, "欢迎您"));
    }

    @Test
    public void chatWithUnknownShopShowsTheServerMessage() {
        signIn("im-chat-f");
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ChatOpenManger().startChat(host, "cpa1", "shop404", "contact", null);
        await(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
        // For an unknown shop no chat is launched and the server's message shows as a toast
        // instead.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void pictureIsUploadedAndSentAsImageMessage() throws Exception {
        ChatActivity chat = openChat("im-chat-c", "shop1").get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.onSendPic(new String[]{photo.getAbsolutePath()});
        await(() -> serverSession(chat).msgs.stream().anyMatch(m -> m.type == 2));
        // Type 2 is the picture message on the server; its body's fileUrl is the gateway base plus
        // the stored path.
        String url = serverSession(chat).msgs.stream().filter(m -> m.type == 2).findFirst().get()
                .body.getAsJsonObject().get("fileUrl").getAsString();
        // Stripping the base URL gives the key of the uploaded file in the routes' file map,
        // proving the upload reached the server.
        assertNotNull(ImRoutes.files.get(url.substring(gateway.baseUrl().length())));
        ChatListModel shown = chat.presenter.chatList.stream().filter(m -> m.getMsgType() == 2).findFirst().get();
        assertEquals(url, shown.getMsgBody().getChatFileInfo().getFileUrl());
        // drawn as the user's own picture bubble
        assertEquals(4, chat.presenter.adapter.getItemViewType(chat.presenter.chatList.indexOf(shown)));
    }

    @Test
    public void welcomeQuestionTappedIsAnsweredAndProductCardIsSent() {
        ChatActivity chat = openChat("im-chat-d", "shop1").get();
        await(() -> chat.presenter.chatList.stream().anyMatch(m -> m.getMsgType() == 8));
        // Idling the main looper runs pending posts so the welcome row's question views exist
        // before the text is searched.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceSession.findText(chat.getWindow().getDecorView(), "多久可以发货？").performClick();
        await(() -> shows(chat, "48小时内发货"));

        ChatListModel card = new ChatListModel();
        card.setProduct(GsonHelper.fromJson("{\"fullName\":\"三相异步电动机 2.2kW\",\"price\":\"899.00\",\"unit\":\"台\"}", PurposeProductModel.class));
        // resendMessage sends a model built by hand, which gets a product card out without going
        // through a product screen.
        chat.presenter.resendMessage(card);
        // Type 6 carries the card as a JSON object with the product's full name.
        await(() -> serverSession(chat).msgs.stream().anyMatch(m -> m.type == 6
                && m.body.getAsJsonObject().get("fullName").getAsString().equals("三相异步电动机 2.2kW")));
        // the new bubble shows the card with the goods' unit
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DeviceSession.findText(chat.getWindow().getDecorView(), "台起"));
    }

    @Test
    public void numberInSellersTextCanBeCopied() {
        ChatActivity chat = openChat("im-chat-g", "shop1").get();
        ImRoutes.sellerSays(AccountUtils.getInstance().getBduss(), chat.session.getSessionId(), "我的电话13812345678");
        await(() -> DeviceSession.findText(chat.getWindow().getDecorView(), "我的电话13812345678") != null);
        TextView text = (TextView) DeviceSession.findText(chat.getWindow().getDecorView(), "我的电话13812345678");
        // the number is a link that opens the call sheet
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        DeviceSession.findText(DeviceSession.dialog().getWindow().getDecorView(), "复制号码").performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13812345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
