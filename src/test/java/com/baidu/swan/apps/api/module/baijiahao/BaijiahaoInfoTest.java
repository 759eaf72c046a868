/*
 * Checks getBaijiahaoInfo and showBaijiahaoModal against the test gateway. It covers the card data
 * the server returns, a 404 answer for an unknown id, and how following through the modal changes
 * followed, fansCount and the program's guide config. Before each test, the value of URLConfig.a
 * is swapped for the gateway's base URL and the follower records in SwanRoutes are cleared; after
 * each test the saved value is put back. The second test drives the consent dialog: a second scope
 * request merges into the open dialog, and a refusal is remembered for later calls.
 */
package com.baidu.swan.apps.api.module.baijiahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.host.routes.SwanRoutes;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.swan.apps.config.URLConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The account card's data from the engine server, and following the account. */
public class BaijiahaoInfoTest extends SwanShellTestBase {
    public final String componentUrl = URLConfig.a;

    @Before
    public void pointComponentsAtGateway() {
        URLConfig.a = gateway.baseUrl();
        // With no followers recorded, each test starts with bjh1 unfollowed, so followed reads 0
        // and fansCount reads the server's 12 before any click.
        SwanRoutes.followers.clear();
    }

    @After
    public void restoreComponents() {
        URLConfig.a = componentUrl;
    }

    /**
     * Requires the synchronous status 0, then parses the JSON delivered to callback cb. It grants
     * nothing itself, so the tests call it only after the follow scope has already been answered.
     */
    public JSONObject info(String cb, String id, int type) throws Exception {
        assertEquals(0, call("getBaijiahaoInfo", "{\"cb\":\"" + cb + "\",\"id\":\"" + id + "\",\"type\":" + type + "}").status);
        return new JSONObject(answer(cb));
    }

    @Test
    public void theCardGivesTheServersDataAndFollowingCountsTheUserAsAFan() throws Exception {
        assertEquals(0, call("getBaijiahaoInfo", "{\"cb\":\"i1\",\"id\":\"bjh1\",\"type\":0}").status);
        // The first call opens the consent dialog; the answer to i1 is read only after consent is
        // granted here.
        authorize(true);
        JSONObject data = new JSONObject(answer("i1")).getJSONObject("data");
        assertEquals("劳保用品店", data.getString("name"));
        assertEquals("认证店铺", data.getString("authIntroduction"));
        assertEquals(0, data.getInt("followed"));
        assertEquals("12", data.getString("fansCount"));
        assertEquals(1, data.getInt("homePageType"));
        assertEquals("http://127.0.0.1/m/shop", data.getString("homePageUrl"));
        // An id the server does not know comes back as status 404 with the server's message and no
        // data object.
        assertEquals("{\"status\":404,\"message\":\"no such account\"}", info("i0", "nobody", 0).toString());
        // Following through the modal needs a signed-in user; a guest is sent to the login
        // instead, as FollowBaijiahaoApiTest shows.
        signInEverywhere("buyer1");
        call("showBaijiahaoModal", "{\"cb\":\"m1\",\"id\":\"bjh1\",\"name\":\"劳保用品店\"}");
        // The click follows bjh1 for buyer1 on the server and answers the modal's callback m1 with
        // success.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_follow_baijiaho).performClick();
        assertEquals("{\"status\":0,\"message\":\"success\"}", answer("m1"));
        data = info("i2", "bjh1", 0).getJSONObject("data");
        assertEquals(1, data.getInt("followed"));
        // One new follower: 12 becomes 13, still returned as a string.
        assertEquals("13", data.getString("fansCount"));
        // type 1 asks for the follow state alone
        data = info("i3", "bjh1", 1).getJSONObject("data");
        assertEquals(1, data.getInt("followed"));
        assertEquals(false, data.has("name"));
        // The program's guide config now knows the user follows its account.
        JSONObject[] config = new JSONObject[1];
        // The callback runs asynchronously, so the response goes into a one-element array that the
        // anonymous class can write and await can poll.
        BaijiahaoManager.fetchGuideConfig(new CallbackFromServer() {
            @Override
            public void onSuccess(JSONObject response) {
                config[0] = response;
            }

            @Override
            public void onFail() {
            }
        });
        await(() -> config[0] != null);
        BaijiahaoGuideConfigData guide = BaijiahaoGuideConfigData.parseFromJson(config[0].getJSONObject("data"));
        assertEquals("bjh1", guide.bjhId);
        // bjhStatus 1 reflects the follow made above; interval 7 is whatever the gateway's guide
        // config returns.
        assertEquals(1, guide.bjhStatus);
        assertEquals(7, guide.interval);
    }

    @Test
    public void theFirstRequestAsksTheUserAndARefusalIsKept10003() throws Exception {
        assertEquals(0, call("getBaijiahaoInfo", "{\"cb\":\"i4\",\"id\":\"bjh1\",\"type\":0}").status);
        // Asking for info before any consent shows the auth dialog titled with
        // scope_follow_baijiahao.
        Dialog asking = ShadowDialog.getLatestDialog();
        assertEquals("申请授权：scope_follow_baijiahao", text(asking, R.id.swan_app_auth_title));
        // A scope asked meanwhile joins it: one dialog asks for both.
        call("configTextContextMenu", "{\"cb\":\"t1\",\"menus\":[{\"id\":\"y\",\"name\":\"复制\"}]}");
        Dialog both = ShadowDialog.getLatestDialog();
        // The first dialog is dismissed and replaced by one that also names the long-press menu
        // scope.
        assertFalse(asking.isShowing());
        assertEquals("scope_custom_long_press_menu", text(both, R.id.agreement_second));
        // A single refusal answers both pending callbacks, i4 and t1, with 10003.
        authorize(false);
        assertEquals(10003, new JSONObject(answer("i4")).getInt("status"));
        assertEquals("{\"status\":10003,\"message\":\"user deny\"}", answer("t1"));
        // The refusal is kept: the next request is refused without asking.
        assertEquals(10003, info("i5", "bjh1", 0).getInt("status"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Casts the view to TextView, so an id naming another kind of view throws ClassCastException.
     */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
