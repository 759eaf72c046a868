package com.baidu.swan.apps.screenshot.capturelongscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.storage.StorageUtil;
import com.baidu.webkit.sdk.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.io.File;

/** swan.captureLongScreen called by a page of the shell's mini-program. */
public class CaptureLongScreenApiTest extends SwanShellTestBase {
    @After
    public void closePages() {
        SwanAppController.getInstance().pages.clear();
        SwanAppController.getInstance().webViews.clear();
    }

    /** A page whose web view shows a tall text, laid out as on screen. */
    public void showPage() {
        WebView web = new WebView(shell);
        TextView text = new TextView(shell);
        text.setText("商品列表");
        web.addView(text);
        text.layout(0, 0, 300, 900);
        web.layout(0, 0, 300, 500);
        SwanAppFragment fragment = new SwanAppFragment();
        fragment.webViewId = "web1";
        SwanAppController.getInstance().webViews.put("web1", web);
        SwanAppController.getInstance().pages.add(fragment);
    }

    public JSONObject capture(String json) throws Exception {
        assertEquals(0, call("captureLongScreen", json).status);
        await(() -> !page.answers.isEmpty());
        String answer = page.answers.get(0);
        return new JSONObject(answer.substring(answer.indexOf(' ') + 1));
    }

    @Test
    public void capturesTheWholePageIntoATempFile() throws Exception {
        SwanApp.get().getSetting().answer("scope_capture_long_screen", true);
        showPage();
        JSONObject result = capture("{\"cb\":\"s1\"}");
        assertEquals(0, result.getInt("status"));
        String path = result.getJSONObject("data").getString("tempFilePath");
        assertTrue(path.startsWith(StorageUtil.TMP_SCHEME + "screenshot_"));
        File file = new File(StorageUtil.getTempDirPath(SwanApp.get().getAppId()), path.substring(StorageUtil.TMP_SCHEME.length()));
        assertTrue(file.length() > 0);
    }

    @Test
    public void failsWithoutAPageOrPermissionAndRefusesAMissingLogo() throws Exception {
        SwanApp.get().getSetting().answer("scope_capture_long_screen", true);
        assertEquals(1001, capture("{\"cb\":\"s2\"}").getInt("status"));
        page.answers.clear();
        SwanApp.get().getSetting().answer("scope_capture_long_screen", false);
        showPage();
        assertEquals(10005, capture("{\"cb\":\"s3\"}").getInt("status"));
        assertEquals(202, call("captureLongScreen",
                "{\"cb\":\"s4\",\"logo\":\"swanfile://tmp/none.png\"}").status);
    }
}
