/*
 * Checks where the app's web router and open-path dispatcher send the user by reading the class of
 * the next activity started from a plain host activity. Before each test, the setup method signs
 * an account in and builds a fresh host. The routed helper parses a JSON route model with Gson,
 * asserts that the router accepted it, and returns the class name of the started activity. Each
 * started intent is consumed when it is read, so a closing null check shows that the calls after
 * the last read started nothing.
 */
package com.baidu.newbridge.utils.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.application.swan.CollectionActivity;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.main.im.activity.SessionListActivity;
import com.baidu.newbridge.main.im.model.OpenPathModel;
import com.baidu.newbridge.main.mine.about.AboutActivity;
import com.baidu.newbridge.main.mine.about.AboutTest;
import com.baidu.newbridge.main.mine.push.PushSetActivity;
import com.baidu.newbridge.main.mine.save.ui.SaveGoodsActivity;
import com.baidu.newbridge.main.mine.save.ui.SaveSellerActivity;
import com.baidu.newbridge.utils.click.ClickConfig;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.router.model.WebRouterModel;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The web router's native modules (the bridge's routerPush, the mini-program's naRouter) and the
 * open paths of messages. Against the gateway stand-in: a sign-in registers the push device.
 */
public class WebViewRouterTest extends GatewayTestBase {
    /**
     * Rebuilt before each test, so its queue of started intents starts empty.
     */
    public Activity host;

    @Before
    public void signedIn() {
        // Signing in here means every route below is taken as the account router-buyer.
        SapiAccountManager.getInstance().login("router-buyer", "pw");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fails with the JSON itself as the message when route returns false, and otherwise pops the
     * intent the route started; a route that returned true but started nothing would throw at
     * getComponent instead of returning.
     */
    public String routed(String json) {
        assertTrue(json, new WebViewRouter().route(host, new Gson().fromJson(json,
                WebRouterModel.class)));
        Intent started = shadowOf(host).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void everyNativeModuleOpensItsScreenAndOthersTheirH5Page() {
        assertEquals(SessionListActivity.class.getName(), routed("{\"naModule\":\"/communicate/list\"}"));
        // Each bar tab name, including commnuicate as written, lands on SwanActivity rather than a
        // native screen.
        for (String tab : new String[]{"enquiry", "mine", "homepage", "commnuicate"}) {
            assertEquals(SwanActivity.class.getName(), routed("{\"naModule\":\"/bar/" + tab + "\"}"));
        }
        assertEquals(SaveSellerActivity.class.getName(), routed("{\"naModule\":\"/aipurchaser/sellerCollection\"}"));
        assertEquals(SaveGoodsActivity.class.getName(), routed("{\"naModule\":\"/aipurchaser/goodsCollection\"}"));
        assertEquals(AboutActivity.class.getName(), routed("{\"naModule\":\"/aipurchaser/about\"}"));
        assertEquals(PushSetActivity.class.getName(), routed("{\"naModule\":\"/aipurchaser/messageNotice\"}"));
        // The module differs from the about module only in its capital A, yet it gets the h5Url
        // page instead of AboutActivity, so module names match case by case.
        assertEquals(WebViewActivity.class.getName(), routed("{\"naModule\":\"/Aipurchaser/about\",\"h5Url\":\"http://127.0.0.1/m/a\"}"));
        // With no naModule at all, h5Url alone decides the page.
        assertEquals(WebViewActivity.class.getName(), routed("{\"h5Url\":\"http://127.0.0.1/m/a\"}"));
        // A null model is rejected with false rather than an exception.
        assertFalse(new WebViewRouter().route(host, null));
        // a chat needs its token before anything is asked
        assertFalse(new WebViewRouter().route(host, new Gson().fromJson(
                "{\"naModule\":\"/communicate/detail\",\"naParam\":\"{}\"}", WebRouterModel.class)));
        // Every earlier route was consumed by routed, and neither rejected call started anything,
        // so the queue is now empty.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aGatewayPageKeepsItsTitleBarAndGoesBackInThePage() {
        // For a page under the gateway's base URL, the started intent carries
        // INTENT_WEBVIEW_GOBACK as true and has no INTENT_HIND_TITLEBAR value at all.
        ClickUtils.openH5(host, gateway.baseUrl() + "/m/a");
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(true, AboutTest.param(web, "INTENT_WEBVIEW_GOBACK"));
        assertNull(AboutTest.param(web, "INTENT_HIND_TITLEBAR"));
    }

    /**
     * Builds an open path with only a type and a path; every other field keeps OpenPathModel's
     * defaults.
     */
    public static OpenPathModel path(String type, String path) {
        OpenPathModel model = new OpenPathModel();
        model.setType(type);
        model.setPath(path);
        return model;
    }

    @Test
    public void openPathsDispatchByType() {
        // A native path named im opens SwanActivity, not a native chat screen.
        ClickUtils.dispatchOpenPath(host, path("native", "im"), new ClickConfig());
        assertEquals(SwanActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        ClickUtils.dispatchOpenPath(host, path("h5", "http://127.0.0.1/m/notice/a1"), new ClickConfig());
        assertEquals(WebViewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        ClickUtils.dispatchOpenPath(host, path("swan", "pages/collect/index"), new ClickConfig());
        assertEquals(CollectionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // A toast path shows its own path text as the toast and starts no screen.
        ClickUtils.dispatchOpenPath(host, path("toast", "活动已结束"), new ClickConfig());
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        // An unknown native path such as order shows the upgrade toast instead of opening a
        // screen; the null check after it covers both toast cases.
        ClickUtils.dispatchOpenPath(host, path("native", "order"), new ClickConfig());
        assertEquals("当前版本不支持此功能，请升级到最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
