/*
 * Checks the message list against the gateway's IM routes: pinned sessions first, pin, unpin and
 * delete by long press, service-account articles and their read mark, the message tab's unread
 * badge, and drafts left in a chat. chatWith creates a session by starting a chat through
 * ChatOpenManger from a LoginActivity host, then waits only until the launch is recorded. openList
 * builds the list activity, hands it back through a one-slot array and waits for the expected row
 * count, and server maps a row to its session in the signed-in account's inbox.
 */
package com.baidu.newbridge.main.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.routes.ImRoutes;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.im.activity.ChatActivity;
import com.baidu.newbridge.main.im.activity.ServiceListActivity;
import com.baidu.newbridge.main.im.activity.SessionListActivity;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.module.ChatOpenManger;
import com.baidu.newbridge.utils.user.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The message list (module SESSION_LIST, the same fragment as the message tab).
 */
public class SessionListTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    /** Starts a chat with the shop as the order screens do; the chat page itself is not opened. */
    public static void chatWith(String shop) {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ChatOpenManger().startChat(host, "cpa1", shop, "contact", null);
        // Only the launch is awaited; the started chat is never built.
        await(() -> shadowOf(host).getNextStartedActivity() != null);
    }

    /**
     * The page comes back through the array because the return value is the list view, and callers
     * need the page to read its started intents.
     */
    public static ListView openList(SessionListActivity[] page, int rows) {
        page[0] = Robolectric.buildActivity(SessionListActivity.class).setup().get();
        ListView list = page[0].findViewById(R.id.communication_list);
        // Waiting on the exact count, not just an adapter, keeps the test from reading a list that
        // is still empty or partly filled.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    public static SessionListModel row(ListView list, int position) {
        return (SessionListModel) list.getAdapter().getItem(position);
    }

    public static ImRoutes.Session server(SessionListModel row) {
        return ImRoutes.inbox(AccountUtils.getInstance().getBduss()).sessions.get(row.getSessionId());
    }

    public static void longPressAndChoose(ListView list, int position, int choice) {
        // The listener is called directly with no view, and the position doubles as the row id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        // As the tests use it, menu item 0 pins or unpins and item 1 deletes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    @Test
    public void listShowsPinnedSessionsFirst() {
        signIn("buyer");
        ListView list = openList(new SessionListActivity[1], 3);
        // For the buyer account the pinned session comes first with topStatus 1, and the other two
        // have 0.
        assertEquals("南方劳保用品厂", row(list, 0).getDisplayName());
        assertEquals(1, row(list, 0).getTopStatus());
        assertEquals(0, row(list, 1).getTopStatus());
        assertEquals(0, row(list, 2).getTopStatus());
    }

    @Test
    public void pinUnpinAndDeleteChangeTheServerAndTheList() {
        signIn("im-list-a");
        chatWith("shop1");
        chatWith("shop2");
        ListView list = openList(new SessionListActivity[1], 3);
        // the service account has news; the two new chats have no message yet
        assertEquals("汇商网服务号", row(list, 0).getDisplayName());
        // Row 2, the last, is kept to follow that session through the pin and unpin.
        SessionListModel shop2 = row(list, 2);

        longPressAndChoose(list, 2, 0);
        // Pinning sets topStatus 1 on the server and moves the row to the top; unpinning from row
        // 0 reverses both.
        await(() -> server(shop2).topStatus == 1 && row(list, 0).getSessionId().equals(shop2.getSessionId()));
        longPressAndChoose(list, 0, 0);
        await(() -> server(shop2).topStatus == 0 && !row(list, 0).getSessionId().equals(shop2.getSessionId()));

        int position = list.getAdapter().getCount() - 1;
        SessionListModel deleted = row(list, position);
        longPressAndChoose(list, position, 1);
        // Deleting sets the server session's chatStatus to 0 and removes the row, leaving 2 of 3.
        await(() -> list.getAdapter().getCount() == 2 && server(deleted).chatStatus == 0);
        for (int i = 0; i < 2; i++) {
            assertFalse(deleted.getSessionId().equals(row(list, i).getSessionId()));
        }
    }

    @Test
    public void serviceAccountArticlesShowAndAreMarkedRead() {
        signIn("im-list-c");
        SessionListActivity[] page = new SessionListActivity[1];
        SessionListModel service = row(openList(page, 1), 0);
        BARouterModel route = new BARouterModel("SERVICE_NUM_LIST");
        route.addParams("INTENT_SESSION_DATA", service);
        // The article page is opened through the router with the service session, then built from
        // the intent the list page recorded.
        BARouter.open(page[0], route);
        ServiceListActivity articles = Robolectric.buildActivity(ServiceListActivity.class,
                shadowOf(page[0]).getNextStartedActivity()).setup().get();
        await(() -> articles.presenter.chatList.size() == 2);
        assertEquals("采购节开幕", articles.presenter.chatList.get(1).getMsgBody().getServiceModel().getList().get(0).getTitle());
        ImRoutes.Session server = server(service);
        // Reading the articles moves buyerRead to the id of the second message, the last of the
        // two.
        await(() -> server.buyerRead == server.msgs.get(1).id);
    }

    @Test
    public void messageTabCountsUnreadMessagesAfterLoadAndPoll() {
        signIn("im-list-d");
        chatWith("shop1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startSubModule("TAG_COMMUNICATE");
        TextView badge = main.tabView.findTabItem("TAG_COMMUNICATE").dropView;
        // the service account's two articles
        await(() -> badge.isShown() && "2".contentEquals(badge.getText()));
        // One seller message raises the badge from 2 to 3.
        ImRoutes.sellerSays(AccountUtils.getInstance().getBduss(), null, "在吗？");
        await(() -> "3".contentEquals(badge.getText()));
    }

    @Test
    public void draftLeftInChatShowsInTheList() {
        signIn("im-list-b");
        chatWith("shop1");
        SessionListActivity[] page = new SessionListActivity[1];
        ListView list = openList(page, 2);
        // The order of the two rows is not fixed, so the shop's row is found by name.
        int position = "华东机电设备有限公司".equals(row(list, 0).getDisplayName()) ? 0 : 1;
        list.performItemClick(null, position, position);
        // The list opens the chat for a result, and that result carries the draft back.
        Intent toChat = shadowOf(page[0]).getNextStartedActivityForResult().intent;
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        ((EditText) chat.findViewById(R.id.edit)).setText("明天再聊");
        chat.onBackPressed();
        // The two activities are built apart, so the chat's result intent is handed to the list
        // page by hand.
        shadowOf(page[0]).receiveResult(toChat, Activity.RESULT_OK, shadowOf(chat).getResultIntent());
        // The row with the draft moves to the top and shows the text after a draft prefix.
        await(() -> String.valueOf(row(list, 0).getSpannableString()).equals("[草稿]明天再聊"));
        assertEquals("华东机电设备有限公司", row(list, 0).getDisplayName());
    }
}
