package com.baidu.swan.apps.api.module.baijiahao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.aipurchase.buyer.host.routes.SwanRoutes;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.swan.apps.config.URLConfig;
import com.baidu.swan.apps.runtime.SwanApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account card's data from the engine server, and following the account. */
public class BaijiahaoInfoTest extends SwanShellTestBase {
    public final String componentUrl = URLConfig.a;

    @Before
    public void pointComponentsAtGateway() {
        URLConfig.a = gateway.baseUrl();
        SwanRoutes.followers.clear();
    }

    @After
    public void restoreComponents() {
        URLConfig.a = componentUrl;
    }

    public JSONObject info(String cb, String id, int type) throws Exception {
        assertEquals(0, call("getBaijiahaoInfo", "{\"cb\":\"" + cb + "\",\"id\":\"" + id + "\",\"type\":" + type + "}").status);
        return new JSONObject(answer(cb));
    }

    @Test
    public void theCardGivesTheServersDataAndFollowingCountsTheUserAsAFan() throws Exception {
        JSONObject data = info("i1", "bjh1", 0).getJSONObject("data");
        assertEquals("劳保用品店", data.getString("name"));
        assertEquals("认证店铺", data.getString("authIntroduction"));
        assertEquals(0, data.getInt("followed"));
        assertEquals("12", data.getString("fansCount"));
        assertEquals(1, data.getInt("homePageType"));
        assertEquals("http://127.0.0.1/m/shop", data.getString("homePageUrl"));
        // Signed out, following opens the app's login screen.
        call("showBaijiahaoModal", "{\"cb\":\"m0\",\"id\":\"bjh1\",\"name\":\"劳保用品店\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_follow_baijiaho).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        signInEverywhere("buyer1");
        call("showBaijiahaoModal", "{\"cb\":\"m1\",\"id\":\"bjh1\",\"name\":\"劳保用品店\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_follow_baijiaho).performClick();
        assertEquals("{\"status\":0,\"message\":\"success\"}", answer("m1"));
        data = info("i2", "bjh1", 0).getJSONObject("data");
        assertEquals(1, data.getInt("followed"));
        assertEquals("13", data.getString("fansCount"));
        // type 1 asks for the follow state alone
        data = info("i3", "bjh1", 1).getJSONObject("data");
        assertEquals(1, data.getInt("followed"));
        assertEquals(false, data.has("name"));
        // The program's guide config now knows the user follows its account.
        JSONObject[] config = new JSONObject[1];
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
        assertEquals(1, guide.bjhStatus);
        assertEquals(7, guide.interval);
    }

    @Test
    public void anUnknownAccountGetsTheServersErrorAndARefusedScope10003() throws Exception {
        assertEquals("{\"status\":404,\"message\":\"no such account\"}", info("i4", "nobody", 0).toString());
        SwanApp.get().getSetting().answer("scope_follow_baijiahao", false);
        assertEquals(10003, info("i5", "bjh1", 0).getInt("status"));
    }
}
