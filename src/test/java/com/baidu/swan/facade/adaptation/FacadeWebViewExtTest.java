/*
 * Tests call FacadeWebViewExt directly and check its effects in shared singletons: the messages
 * SwanAppController sent to the mini-program, and the statistic events in
 * SwanAppUBCStatistic.RECENT. Both are cleared before each test, so index 0 of RECENT is the first
 * event the test caused.
 */
package com.baidu.swan.facade.adaptation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;

import com.baidu.newbridge.AppTestBase;
import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;
import com.baidu.swan.apps.event.message.SwanAppCustomMessage;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.statistic.SwanAppUBCStatistic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class FacadeWebViewExtTest extends AppTestBase {
    final Context context = RuntimeEnvironment.getApplication();
    final FacadeWebViewExt ext = new FacadeWebViewExt();
    final List<SwanAppCustomMessage> sent = SwanAppController.getInstance().sentMessages;

    @Before
    public void clear() {
        sent.clear();
        SwanAppUBCStatistic.RECENT.clear();
    }

    static SwanAppCustomMessage last(List<SwanAppCustomMessage> messages) {
        return messages.get(messages.size() - 1);
    }

    @Test
    public void copyGoesToClipboardAndTellsTheMiniProgram() {
        // Empty text is ignored: no message is sent.
        ext.loadExtension("", context);
        assertTrue(sent.isEmpty());
        ext.loadExtension("订单号 42", context);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("订单号 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("textcopy", last(sent).eventName);
        assertEquals("copy", SwanAppUBCStatistic.RECENT.get(0).value);
    }

    @Test
    public void customPopItemIsDispatchedAndCountedByItsPlace() {
        SwanAppSelectPopView.PopViewCustomItem item = new SwanAppSelectPopView.PopViewCustomItem();
        item.id = "ask";
        item.index = 2;
        // Index 2 is counted as "self-defined3", since the counted place starts from 1.
        ext.onPopItemClick(item, "劳保鞋", context, null);
        assertEquals("contextmenuclick", last(sent).eventName);
        assertEquals("ask", last(sent).data.get("id"));
        assertEquals("self-defined3", SwanAppUBCStatistic.RECENT.get(0).value);
        // an item past the eight counted places is still dispatched, but not counted
        item.index = 8;
        ext.onPopItemClick(item, "劳保鞋", context, null);
        assertEquals(2, sent.size());
        assertEquals(1, SwanAppUBCStatistic.RECENT.size());
    }

    @Test
    public void selectionOverlayShowsOnlyOnAnInitialisedView() {
        NgWebView webView = new NgWebView(context);
        // Before initWebView, drawOverlay records nothing.
        ext.drawOverlay(webView, new Rect(0, 0, 100, 20), 800, "text");
        assertTrue(SwanAppUBCStatistic.RECENT.isEmpty());
        ext.initWebView(webView);
        ext.drawOverlay(webView, new Rect(0, 0, 100, 20), 800, "text");
        assertEquals("show", SwanAppUBCStatistic.RECENT.get(0).type);
        // After initWebView, a show event is recorded and the selection pop rect is set.
        assertFalse(webView.selectPopRect.isEmpty());
    }
}
