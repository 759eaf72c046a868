/*
 * Follows announcements from the home screen to the notice list. Loading notices marks the message
 * tab, opening them clears the mark, and a notice opens its article. NoticeManger is a
 * process-wide singleton and the home screen adds a polling task, so teardown removes the task and
 * resets the manager after each test. params reads router parameters from a started intent, and
 * tabMarked checks the message tab's point data for key 2. The second test calls loadNotice
 * directly to show that only a newer announcement counts as unread.
 */
package com.baidu.newbridge.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.home.HomeFragment;
import com.baidu.newbridge.main.home.model.HomeAnncModel;
import com.baidu.newbridge.main.im.fragment.CommunicateFragment;
import com.baidu.newbridge.notice.manger.NoticeManger;
import com.baidu.newbridge.notice.ui.NoticeActivity;
import com.example.pollingmanager.thread.PollingManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class NoticeFlowTest extends GatewayTestBase {

    @After
    public void resetNotices() {
        PollingManager.getInstance().removeTask("home_notice");
        NoticeManger.getInstance().reset();
    }

    public static Map<String, Object> params(Intent intent) {
        return new BAParser().fromKeyValues(
                ((BAParserModel) intent.getSerializableExtra("INTENT_MODULE_PARAM")).keyValues);
    }

    public static boolean tabMarked(MainActivity main) {
        // Only key 2 is checked, so other marks on the same tab do not affect the result.
        return main.tabView.findTabItem("TAG_COMMUNICATE").pointData.values.containsKey(2);
    }

    @Test
    public void readingTheNoticesClearsTheMarkAndANoticeOpensItsArticle() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.tabAdapter.getCurrentFragment();
        // Loading the home header brings in the notices; after that the manager reports new ones
        // and the tab carries the mark.
        await(() -> home.headView.isDataLoaded());
        assertTrue(NoticeManger.getInstance().isHasNew());
        assertTrue(tabMarked(main));

        // the message tab's notice button opens the notices and marks them read
        signIn("buyer");
        main.startSubModule("TAG_COMMUNICATE");
        CommunicateFragment messages = (CommunicateFragment) main.tabAdapter.getCurrentFragment();
        // Earlier starts are discarded, so the next read returns the start caused by the click.
        shadowOf(main).clearNextStartedActivities();
        messages.mBgaTitleBar.rightCtv.performClick();
        // Both flags are already cleared when the click returns, before the notice screen is
        // built.
        assertFalse(NoticeManger.getInstance().isHasNew());
        assertFalse(tabMarked(main));
        Intent toNotices = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), toNotices.getComponent().getClassName());

        // newest first; a notice opens its article
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, toNotices).setup().get();
        // Two notices are listed with the newest first, and clicking it opens the article URL that
        // carries its id n2.
        assertEquals(2, notices.listView.getAdapter().getCount());
        HomeAnncModel newest = (HomeAnncModel) notices.listView.getAdapter().getItem(0);
        assertEquals("年终采购节开启", newest.getTitle());
        shadowOf(notices.listView).performItemClick(0);
        Map<String, Object> h5 = params(shadowOf(notices).getNextStartedActivity());
        assertEquals(gateway.baseUrl() + "/m/article?id=n2", h5.get("INTENT_URL"));
    }

    @Test
    public void onlyANewerAnnouncementIsUnread() {
        // With null listeners and the force flag set, the call only fills the manager's model,
        // which the wait watches for.
        NoticeManger.getInstance().loadNotice(null, null, true);
        await(() -> NoticeManger.getInstance().getNoticeModel() != null);
        // a forced load marks what it read
        assertFalse(NoticeManger.getInstance().isHasNew());
        JsonObject notice = new JsonObject();
        notice.addProperty("id", "n3");
        notice.addProperty("title", "春节物流安排");
        notice.addProperty("time", "2026-12-20");
        // A third notice is added to the shared store and removed in finally, so other tests see
        // the original two.
        gateway.store.getAsJsonArray("notices").add(notice);
        try {
            NoticeManger.getInstance().reset();
            // The one-slot array receives the callback's Boolean, and null there means the
            // listener has not been called yet.
            Boolean[] unread = new Boolean[1];
            NoticeManger.getInstance().loadNotice(hasNew -> unread[0] = hasNew, null, false);
            await(() -> unread[0] != null);
            assertTrue(unread[0]);
        } finally {
            gateway.store.getAsJsonArray("notices").remove(notice);
        }
    }
}
