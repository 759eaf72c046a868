/*
 * Checks openEmbeddedProgram as called from the shell's running mini-program. A valid call, once
 * consent is granted, makes the shell run the target at a scheme URL. That URL carries the page
 * path, the page's own query, and a _baiduboxapp parameter holding launch info as JSON. Bad calls
 * are refused with their codes or messages: unparsable JSON, an empty appKey, the running
 * program's own key, and a trial version requested from a released program. A stored refusal
 * answers 10003 through the callback, and a paused shell refuses the call outright.
 */
package com.baidu.swan.apps.api.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.runtime.SwanApp;

import org.json.JSONObject;
import org.junit.Test;

/** swan.openEmbeddedProgram called as a page of the shell's mini-program calls it. */
public class OpenEmbeddedProgramApiTest extends SwanShellTestBase {
    /**
     * Binds the API name so each test passes only the JSON argument.
     */
    public SwanApiResult call(String json) {
        return call("openEmbeddedProgram", json);
    }

    @Test
    public void opensTheTargetWithItsPageQueryAndLaunchInfo() throws Exception {
        assertEquals(0, call("{\"appKey\":\"shop_app\",\"path\":\"/pages/list?cat=3\",\"extraData\":{\"k\":1},"
                + "\"from\":\"1200\",\"cb\":\"o1\"}").status);
        // Opening another program needs consent; the success answer to o1 arrives only after it is
        // granted.
        authorize(true);
        assertEquals("o1 {\"status\":0,\"message\":\"success\"}", page.answers.get(0));
        // the shell now runs the target
        await(() -> SwanApp.get().id.equals("shop_app"));
        Uri uri = Uri.parse(SwanApp.get().url);
        // Compares everything before the first '?': scheme, target appKey and page path, while the
        // path's own query cat=3 is checked separately below.
        assertEquals("aipurchaser://swan/shop_app/pages/list", uri.toString().substring(0, uri.toString().indexOf('?')));
        assertEquals("3", uri.getQueryParameter("cat"));
        // The launch JSON holds the caller's from and extraData, the running program's key as
        // srcAppId, and a runtimeConfig whose halfModeStyle is the string "0".
        JSONObject launch = new JSONObject(uri.getQueryParameter("_baiduboxapp"));
        assertEquals("1200", launch.getString("from"));
        assertEquals(1, launch.getJSONObject("extraData").getInt("k"));
        assertEquals("YOUR_SWAN_APP_KEY", launch.getString("srcAppId"));
        assertEquals("0", launch.getJSONObject("runtimeConfig").getString("halfModeStyle"));
    }

    @Test
    public void refusesBadCallsWithTheirCodes() {
        // An argument that is not JSON fails synchronously with 201.
        assertEquals(201, call("not json").status);
        assertEquals("appKey is empty", call("{\"appKey\":\"\",\"cb\":\"o\"}").message);
        // The running program itself, also through its development build's key.
        assertEquals(202, call("{\"appKey\":\"YOUR_SWAN_APP_KEY_dev\",\"cb\":\"o\"}").status);
        // A released program may not open another's trial version.
        assertEquals("release app can not open unreleased app", call("{\"appKey\":\"shop_app\",\"envVersion\":\"trial\",\"cb\":\"o\"}").message);
        // Stores a refusal for the scope ahead of time, so the next call shows no dialog. Its
        // synchronous status stays 0 while its callback gets 10003.
        SwanApp.get().getSetting().answer("scope_embedded_smart_program", false);
        assertEquals(0, call("{\"appKey\":\"other\",\"cb\":\"o2\"}").status);
        assertEquals("o2 {\"status\":10003,\"message\":\"user deny\"}", page.answers.get(0));
        // The refusal starts no activity.
        assertNull(shadowOf(shell).getNextStartedActivity());
    }

    @Test
    public void refusesWhileTheShellIsPaused() {
        // Once the shell is paused, the call is refused synchronously with a message instead of
        // being run.
        shell.onPause();
        assertEquals("action execute denied", call("{\"appKey\":\"other\",\"cb\":\"o\"}").message);
    }
}
