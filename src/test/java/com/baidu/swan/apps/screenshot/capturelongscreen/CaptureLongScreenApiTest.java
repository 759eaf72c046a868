/*
 * Tests call captureLongScreen through the shell test base and read its reply from the page's
 * answer list. The capture is written as an image into the app's temp directory, where the test
 * decodes it and compares its size with the embedded web view.
 */
package com.baidu.swan.apps.screenshot.capturelongscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.storage.StorageUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;

/** swan.captureLongScreen called by a page of the shell's mini-program. */
public class CaptureLongScreenApiTest extends SwanShellTestBase {

    public JSONObject capture(String json) throws Exception {
        assertEquals(0, call("captureLongScreen", json).status);
        // Waits for the first answer. Each entry holds a prefix and a space before the JSON, so
        // the text after the first space is parsed. If there is no space, indexOf gives -1 and the
        // whole entry is parsed.
        await(() -> !page.answers.isEmpty());
        String answer = page.answers.get(0);
        return new JSONObject(answer.substring(answer.indexOf(' ') + 1));
    }

    @Test
    public void capturesTheShownPageIntoATempFile() throws Exception {
        SwanApp.get().getSetting().answer("scope_capture_long_screen", true);
        JSONObject result = capture("{\"cb\":\"s1\"}");
        assertEquals(0, result.getInt("status"));
        String path = result.getJSONObject("data").getString("tempFilePath");
        // The path has the temp scheme and a screenshot_ prefix. Stripping the scheme gives the
        // file name inside the app's temp directory.
        assertTrue(path.startsWith(StorageUtil.TMP_SCHEME + "screenshot_"));
        Bitmap picture = BitmapFactory.decodeFile(new File(StorageUtil.getTempDirPath(SwanApp.get().getAppId()),
                path.substring(StorageUtil.TMP_SCHEME.length())).getPath());
        // the whole page's web view
        assertEquals(shell.embedView.webView.getWidth(), picture.getWidth());
        assertTrue(picture.getHeight() >= shell.embedView.webView.getHeight());
    }

    @Test
    public void refusesWithoutPermissionAndForAMissingLogo() throws Exception {
        SwanApp.get().getSetting().answer("scope_capture_long_screen", false);
        assertEquals(10005, capture("{\"cb\":\"s3\"}").getInt("status"));
        // A logo path to a file that does not exist is refused synchronously with 202.
        assertEquals(202, call("captureLongScreen",
                "{\"cb\":\"s4\",\"logo\":\"swanfile://tmp/none.png\"}").status);
    }
}
