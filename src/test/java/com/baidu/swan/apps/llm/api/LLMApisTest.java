package com.baidu.swan.apps.llm.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.swan.apps.ioc.SwanConfigRuntime;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.adaptation.implementation.DefaultStartVoiceRecognition;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The agent's model chat and voice input, called by the running mini-program. */
public class LLMApisTest extends SwanShellTestBase {

    /**
     * Both settings must be in place before any chat call. A test that needs a refusal overrides
     * the scope answer afterwards, as the guest test does.
     */
    @Before
    public void pointChatAtGateway() {
        // The model service's address is a host setting.
        SwanConfigRuntime.INSTANCE.llmChatUrl = gateway.baseUrl() + "/llm/chat";
        // The user allowed the program the model service before.
        SwanApp.get().getSetting().answer("scope_access_llm", true);
    }

    /**
     * Sends a chat with a 5-second request timeout and requires the synchronous status 0. It then
     * returns the text delivered to callback cb. The messages argument is spliced in raw, so
     * callers must pass a valid JSON array such as "[]".
     */
    public String chat(String cb, String messages) {
        assertEquals(0, call("chat", "{\"cb\":\"" + cb + "\",\"requestTimeout\":5,\"messages\":" + messages + "}").status);
        return answer(cb);
    }

    @Test
    public void aSignedInUsersQuestionIsAnsweredFromTheService() throws Exception {
        signIn("buyer1");
        JSONObject answer = new JSONObject(chat("c1", "[{\"role\":\"user\",\"content\":\"想买劳保用品\"}]"));
        assertEquals(0, answer.getInt("status"));
        // the offline gloves are not offered
        assertEquals("为您找到1件相关商品：防砸劳保鞋 钢头（¥128.00起）", answer.getJSONObject("data").getString("result"));
        GatewayStandIn.Call sent = gateway.calls.get(gateway.calls.size() - 1);
        assertEquals("YOUR_SWAN_APP_KEY", sent.param("appKey"));
        assertEquals(null, sent.param("cb"));
        // the service's own errors pass on with its code and message
        assertEquals("{\"status\":400,\"message\":\"messages is empty\"}", chat("c2", "[]"));
    }

    @Test
    public void aGuestGets10004AndARefusedScope10005() {
        // The call is accepted with status 0 before any login check. The guest's refusal reaches
        // c3 only once the login prompt is cancelled.
        assertEquals(0, call("chat", "{\"cb\":\"c3\",\"messages\":[]}").status);
        cancelLogin();
        assertEquals("{\"status\":10004,\"message\":\"user not logged in\"}", answer("c3"));
        // With the scope refused, the reply is 10005 even for an empty list, not the service's own
        // 400.
        SwanApp.get().getSetting().answer("scope_access_llm", false);
        assertEquals("{\"status\":10005,\"message\":\"system deny\"}", chat("c4", "[]"));
    }

    @Test
    public void voiceNeedsAFrontAgentAndTheMicrophone() {
        // With no agent program open, the call is refused synchronously with 1001.
        assertEquals(1001, call("recognizeVoice", "{\"cb\":\"v1\"}").status);
        openProgram("agent_app");
        call("recognizeVoice", "{\"cb\":\"v2\"}");
        // The user refuses the system's permission dialog.
        shell.onRequestPermissionsResult(7203, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("{\"status\":1003,\"message\":\"麦克风权限未打开\"}", answer("v2"));
        // Once the permission is granted in the Robolectric shadow, later calls start recognising
        // without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call("recognizeVoice", "{\"cb\":\"v3\"}");
        // one recognition at a time
        call("recognizeVoice", "{\"cb\":\"v4\"}");
        // v3 is still listening, so v4 is refused at its callback with 1010.
        assertEquals("{\"status\":1010,\"message\":\"上一次还没结束\"}", answer("v4"));
        // Feeds recognised text to the default recogniser, which answers v3 with it as data.text.
        DefaultStartVoiceRecognition.hear("防砸劳保鞋");
        assertEquals("{\"status\":0,\"message\":\"success\",\"data\":{\"text\":\"防砸劳保鞋\"}}", answer("v3"));
        // Nothing clear was said; the next call may start again.
        call("recognizeVoice", "{\"cb\":\"v6\"}");
        // Empty recognised text gives 1006. The earlier success at v3 freed the single slot, which
        // is why v6 could start.
        DefaultStartVoiceRecognition.hear("");
        assertEquals("{\"status\":1006,\"message\":\"未识别到清晰语音\"}", answer("v6"));
        // Pausing and then stopping the shell puts the agent in the background, so the next call
        // is refused synchronously with that message.
        shell.onPause();
        shell.onStop();
        assertEquals("智能体不在前台", call("recognizeVoice", "{\"cb\":\"v5\"}").message);
    }
}
