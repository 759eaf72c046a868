/*
 * Feeds the mini-program's calls into the engine's dispatcher the way the engine would, then
 * checks two answers: the immediate one written to the entity, and the later one delivered to the
 * page's CallbackHandler under the call's cb id. Each test starts from a freshly opened shell and
 * uses one handler for all its calls; the static chosen address is cleared afterwards. Because
 * answer picks replies out of the handler's list by id, the ids within one test must differ.
 */
package com.baidu.newbridge.application.swan.exaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.application.swan.SwanActivityTest;
import com.baidu.newbridge.main.mine.about.AboutActivity;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The mini-program's calls into the app, passed to the engine's dispatcher as the engine does. */
public class SwanSchemeTest extends GatewayTestBase {
    public Activity shell;
    /**
     * Collects every callback answer of the test, in arrival order, as strings of the form id,
     * space, JSON.
     */
    public CallbackHandler page = new CallbackHandler();

    @Before
    public void openShell() {
        PreferencesUtil.putString("KEY_AGREEMENT_V_2", "1");
        shell = SwanActivityTest.openSwan();
    }

    @After
    public void forgetAddress() {
        // Static state: a chosen address left behind would be picked up by the next test's address
        // calls.
        PassportSDK.chosenAddress = null;
    }

    /** Dispatches the call; returns the action's immediate answer, if it gave one. */
    public JSONObject call(String path, String json) {
        UnitedSchemeEntity entity = new UnitedSchemeEntity(path, json);
        // Meant only for paths the dispatcher handles. An unknown path makes dispatch return
        // false, as the H5 test shows, and would fail here.
        assertTrue(UnitedSchemeBaseDispatcher.get().dispatch(shell, entity, page));
        return entity.result;
    }

    /** The answer sent to callback id cb, once it comes. */
    public JSONObject answer(String cb) throws Exception {
        // The prefix includes the space, so id h5 never matches an answer meant for an id such as
        // h5x.
        await(() -> page.answers.stream().anyMatch(a -> a.startsWith(cb + " ")));
        String answer = page.answers.stream().filter(a -> a.startsWith(cb + " ")).findFirst().get();
        // Strips the id and its space. For the answer r1 {"status":0}, the substring starts at
        // index 3 and leaves only the JSON object.
        return new JSONObject(answer.substring(cb.length() + 1));
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void naRouterOpensANativeModuleAndAnswers0() throws Exception {
        // naRouter answers twice with status 0, once at once through the entity and once later
        // through callback r1, and it starts the module's screen.
        assertEquals(0, call("/swanAPI/naRouter", "{\"naModule\":\"/aipurchaser/about\",\"cb\":\"r1\"}").getInt("status"));
        assertEquals(0, answer("r1").getInt("status"));
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void naRouterFallsBackToH5AndAnswers1001WithoutAPage() throws Exception {
        // An unknown module that comes with an h5Url opens that URL in the web view and still
        // answers 0.
        call("/swanAPI/naRouter", "{\"naModule\":\"/no/such\",\"h5Url\":\"http://127.0.0.1/m/x\",\"cb\":\"h5\"}");
        assertEquals(0, answer("h5").getInt("status"));
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With neither a known module nor an h5Url, the answer is 1001 and no screen starts.
        call("/swanAPI/naRouter", "{\"naModule\":\"/no/such\",\"cb\":\"none\"}");
        assertEquals(1001, answer("none").getInt("status"));
        assertNull(nextStarted());
        assertFalse(UnitedSchemeBaseDispatcher.get().dispatch(shell, new UnitedSchemeEntity("/swanAPI/none", "{}"), page));
    }

    @Test
    public void naPowerAnswersTheUserFromTheLoginStateAndLogsOut() throws Exception {
        call("/swanAPI/naPower", "{\"powerName\":\"getUserInfo\",\"cb\":\"anon\"}");
        // While signed out, the user data carries no bduss.
        assertFalse(answer("anon").getJSONObject("data").has("bduss"));

        signIn("buyer");
        call("/swanAPI/naPower", "{\"powerName\":\"getUserInfo\",\"cb\":\"u\"}");
        JSONObject user = answer("u").getJSONObject("data");
        assertEquals(SapiAccountManager.sessionOf("buyer"), user.getString("bduss"));
        assertEquals(AccountUtils.getInstance().getUid(), user.getString("uid"));
        assertEquals("buyer", user.getString("displayname"));

        // logOut answers 0 and ends the login that signIn started.
        call("/swanAPI/naPower", "{\"powerName\":\"logOut\",\"cb\":\"out\"}");
        assertEquals(0, answer("out").getInt("status"));
        assertFalse(AccountUtils.getInstance().isLoginValid());
    }

    @Test
    public void addressManagerAnswersThePickedAddressOnly() throws Exception {
        signIn("buyer");
        // A pick with no chosen address is the closed case; the last assertion shows it sends
        // nothing to callback closed.
        call("/swanAPI/naPower", "{\"powerName\":\"addressManager\",\"powerParam\":{\"isSelect\":true},\"cb\":\"closed\"}");
        PassportSDK.chosenAddress = Map.of("name", "张三", "mobile", "13800000000", "addrRegion", "浙江 杭州",
                "addrInfo", "文一路 1 号", "addrId", "a1");
        // The address answer renames the picked fields: addrRegion comes back as region and
        // addrInfo as info, while name keeps its key.
        call("/swanAPI/addressManager", "{\"isSelect\":true,\"cb\":\"picked\"}");
        JSONObject address = answer("picked").getJSONObject("data");
        assertEquals("张三", address.getString("name"));
        assertEquals("浙江 杭州", address.getString("region"));
        assertEquals("文一路 1 号", address.getString("info"));
        assertFalse(page.answers.stream().anyMatch(a -> a.startsWith("closed ")));
    }
}
