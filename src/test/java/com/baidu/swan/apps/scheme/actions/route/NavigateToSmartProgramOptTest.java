/*
 * Tests dispatch the navigateToSmartProgram scheme through the dispatcher, with the shell as
 * context and the test page as the receiver of callback answers. The entity's result holds the
 * synchronous status, and answer reads the later reply. Package records go into PMSDB's in-memory
 * map, which is cleared after each test so that one test's fetch does not carry into the next.
 */
package com.baidu.swan.apps.scheme.actions.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.pms.database.PMSDB;
import com.baidu.swan.pms.model.PMSAppInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** /swanAPI/navigateToSmartProgram dispatched as a page of the shell's mini-program calls it. */
public class NavigateToSmartProgramOptTest extends SwanShellTestBase {
    @After
    public void forgetPackages() {
        PMSDB.getInstance().appInfos.clear();
    }

    /**
     * Builds an entity for the scheme path with the raw JSON. dispatch fills in its result, which
     * holds the immediate status and message.
     */
    public UnitedSchemeEntity call(String json) {
        UnitedSchemeEntity entity = new UnitedSchemeEntity("/swanAPI/navigateToSmartProgram", json);
        UnitedSchemeBaseDispatcher.get().dispatch(shell, entity, page);
        return entity;
    }

    public JSONObject answerJson(String cb) throws Exception {
        return new JSONObject(answer(cb));
    }

    @Test
    public void fetchesTheProgramsPackageThenOpensItAtItsPageWithTheLaunchInfo() throws Exception {
        // The path carries a query. The launch below splits it into the page path and its
        // parameters.
        assertEquals(0, call("{\"appKey\":\"shop_app\",\"path\":\"pages/list?cat=3\",\"cb\":\"n1\"}").result.getInt("status"));
        assertEquals(0, answerJson("n1").getInt("status"));
        // the store keeps the record of the downloaded package
        PMSAppInfo info = PMSDB.getInstance().queryAppInfo("shop_app");
        assertEquals("五金工具店", info.appName);
        assertTrue(gateway.calls.stream().anyMatch(c -> c.path.equals("/pms/pkg/shop_app")));
        // the shell now runs it
        await(() -> SwanApp.get().id.equals("shop_app"));
        Uri uri = Uri.parse(SwanApp.get().url);
        assertEquals("/shop_app/pages/list", uri.getPath());
        assertEquals("3", uri.getQueryParameter("cat"));
        // The launch info in _baiduboxapp names the calling program as srcAppId.
        assertEquals("YOUR_SWAN_APP_KEY", new JSONObject(uri.getQueryParameter("_baiduboxapp")).getString("srcAppId"));
    }

    @Test
    public void refusesItselfUnreleasedAndUnknownPrograms() throws Exception {
        // The running program's own key, and a dev key opened from a release program, are both
        // refused synchronously with these messages.
        assertEquals("The target program is running now", call("{\"appKey\":\"YOUR_SWAN_APP_KEY\",\"cb\":\"n\"}").result.getString("message"));
        assertEquals("release app can not open unreleased app", call("{\"appKey\":\"shop_app_dev\",\"cb\":\"n\"}").result.getString("message"));
        // An unknown key is accepted at first with status 0. The refusal arrives later at callback
        // n2.
        assertEquals(0, call("{\"appKey\":\"no_app\",\"cb\":\"n2\"}").result.getInt("status"));
        assertEquals("app unavailable", answerJson("n2").getString("message"));
        assertFalse(page.answers.isEmpty());
        // Parameters that are not JSON give 201.
        assertTrue(call("not json").result.getInt("status") == 201);
    }
}
