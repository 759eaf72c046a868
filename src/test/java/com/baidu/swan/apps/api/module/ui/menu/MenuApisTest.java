/*
 * Calls openBusinessCard and configTextContextMenu from the running mini-program. The card opens
 * only when the running program is an agent and the shell is in front, and only once while it is
 * showing, with 1003 for a second open. A text menu configured after consent is stored, with
 * nameless items dropped, and is passed to the front page's web view. A malformed call answers
 * 201, and a refused call leaves the stored menu as it was.
 */
package com.baidu.swan.apps.api.module.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.runtime.config.SwanCustomMenuConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The long-press text menu and the agent's business card, called by the running mini-program. */
public class MenuApisTest extends SwanShellTestBase {

    /**
     * Casts the view to TextView, so an id naming another kind of view throws ClassCastException.
     */
    public String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardShowsTheAgentsFieldsOnlyForAFrontAgentAndOnce() {
        // Before openProgram the running program is not an agent, so the call is refused with a
        // message.
        assertEquals("当前运行环境不是智能体", call("openBusinessCard", "{}").message);
        // The store's record of agent_app marks it as an agent.
        openProgram("agent_app");
        assertEquals(0, call("openBusinessCard", "{}").status);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("选品助手", text(card, R.id.tv_bot_name));
        assertEquals("@劳保用品店", text(card, R.id.tv_developer));
        assertEquals("帮您比价选品并跟踪物流配送", text(card, R.id.tv_description));
        // The gap view is GONE for this agent's card.
        assertEquals(View.GONE, card.findViewById(R.id.v_creator_gap_height).getVisibility());
        // While the card is still showing, a second open is refused with 1003.
        assertEquals(1003, call("openBusinessCard", "{}").status);
        card.findViewById(R.id.iv_close).performClick();
        // Pausing and stopping the shell sends the agent to the background, and the next open is
        // refused with that message rather than 1003.
        shell.onPause();
        shell.onStop();
        assertEquals("智能体不在前台", call("openBusinessCard", "{}").message);
    }

    @Test
    public void theTextMenuIsKeptAfterConsentAndMalformedOrDeniedCallsChangeNothing() {
        // The second item has an id but no name.
        assertEquals(0, call("configTextContextMenu", "{\"cb\":\"t1\",\"menus\":[{\"id\":\"ask\",\"name\":\"问问店家\"},"
                + "{\"id\":\"x\"}]}").status);
        authorize(true);
        assertEquals("{\"status\":0,\"message\":\"success\"}", answer("t1"));
        List<SwanCustomMenuConfig> menus = SwanCustomMenuConfig.getMenuConfigs(SwanCustomMenuConfig.MenuType.TYPE_TEXT);
        // an item without a name is dropped
        assertEquals(1, menus.size());
        assertEquals("ask", menus.get(0).id);
        // and reaches the web view of the page in front
        assertEquals(menus, shell.embedView.webView.customTextMenus);
        // An argument that is not JSON fails synchronously with 201.
        assertEquals(201, call("configTextContextMenu", "menus").status);
        // Stores a refusal for the scope, so the next call asks nothing and its callback gets
        // 10003.
        SwanApp.get().getSetting().answer("scope_custom_long_press_menu", false);
        call("configTextContextMenu", "{\"cb\":\"t2\",\"menus\":[{\"id\":\"y\",\"name\":\"复制\"}]}");
        assertEquals("{\"status\":10003,\"message\":\"user deny\"}", answer("t2"));
        // The refused call left the menu stored by t1 in place.
        assertEquals("ask", SwanCustomMenuConfig.getMenuConfigs(SwanCustomMenuConfig.MenuType.TYPE_TEXT).get(0).id);
    }
}
