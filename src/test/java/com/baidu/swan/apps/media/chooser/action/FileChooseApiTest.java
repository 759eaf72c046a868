/*
 * Tests drive chooseFile and chooseImageBySysPicker through the shell test base. Each call starts
 * a GET_CONTENT picker activity, pick plays the user's choice back through Robolectric's shadow
 * activity, and the reply arrives at the named callback. For any picked URI, pick serves the same
 * short UTF-8 text, and the size the tests check comes from it.
 */
package com.baidu.swan.apps.media.chooser.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.swan.apps.SwanShellTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** Picking a file or an image with the system picker for the running mini-program. */
public class FileChooseApiTest extends SwanShellTestBase {

    /** The user picks content from the picker the call opened (null: cancels it). */
    public Intent pick(String expectedType, Uri content) {
        // Takes the picker that the preceding API call started, so pick must follow that call.
        // Each read removes the entry from the shadow's queue, so pick runs once per call.
        ShadowActivity.IntentForResult picker = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(expectedType, picker.intent.getType());
        if (content != null) {
            // The stream is registered before the result is delivered, so the content can be read
            // as soon as the picker answers.
            shadowOf(shell.getContentResolver()).registerInputStream(content,
                    new ByteArrayInputStream("订单明细".getBytes(StandardCharsets.UTF_8)));
        }
        // Null content becomes RESULT_CANCELED with no data. Otherwise the result is RESULT_OK
        // with the URI as the intent's data.
        shadowOf(shell).receiveResult(picker.intent, content == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                content == null ? null : new Intent().setData(content));
        return picker.intent;
    }

    @Test
    public void aPickedFileIsCopiedAndAnsweredInBothShapes() throws Exception {
        assertEquals(0, call("chooseFile", "{\"cb\":\"f1\"}").status);
        pick("*/*", Uri.parse("content://docs/files/orders.csv"));
        // chooseFile answers in two forms: a tempFilePaths array, and tempFiles objects whose path
        // matches it.
        JSONObject data = new JSONObject(answer("f1")).getJSONObject("data");
        String path = data.getJSONArray("tempFilePaths").getString(0);
        JSONObject file = data.getJSONArray("tempFiles").getJSONObject(0);
        assertEquals(path, file.getString("path"));
        assertEquals("orders.csv", file.getString("name"));
        // 12 bytes is the UTF-8 length of the four-character text that pick serves, at three bytes
        // per character.
        assertEquals(12, file.getLong("size"));
        call("chooseImageBySysPicker", "{\"cb\":\"f2\"}");
        pick("image/*", Uri.parse("content://media/images/shoe.png"));
        data = new JSONObject(answer("f2")).getJSONObject("data");
        // the single shape: no name
        assertEquals(data.getString("tempFilePath"), data.getJSONObject("tempFile").getString("path"));
        assertEquals(false, data.getJSONObject("tempFile").has("name"));
    }

    @Test
    public void aCancelledPickerAnswersItsCodeAndAMalformedCall201() {
        call("chooseFile", "{\"cb\":\"f3\"}");
        pick("*/*", null);
        assertEquals("{\"status\":1002,\"message\":\"user cancel\"}", answer("f3"));
        // "[" is not valid JSON, so the call is refused synchronously with 201.
        assertEquals(201, call("chooseFile", "[").status);
    }
}
