/*
 * Checks that SwanAppLifecycleImpl_Factory returns one shared instance, and that dispatchEvent
 * delivers an event only to callbacks registered under the event's exact scheme. An event with an
 * empty type, or for a scheme with no callbacks, reaches no one.
 */
package com.baidu.swan.apps.embed.ioc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.baidu.newbridge.AppTestBase;
import com.baidu.swan.api.callbacks.ISwanLifecycleCallback;
import com.baidu.swan.api.models.SwanAppLifecycleEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The host's lifecycle provider hands each event to the callbacks of its mini-program's scheme. */
public class SwanAppLifecycleImplTest extends AppTestBase {

    @Test
    public void eventsReachOnlyTheirSchemesCallbacksAndInvalidOnesNone() {
        SwanAppLifecycleImpl lifecycle = SwanAppLifecycleImpl_Factory.getInstance();
        assertSame(lifecycle, SwanAppLifecycleImpl_Factory.getInstance());
        List<String> heard = new ArrayList<>();
        ISwanLifecycleCallback shop = event -> heard.add("shop " + event.type);
        ISwanLifecycleCallback other = event -> heard.add("other " + event.type);
        // Registers straight into the dispatcher's map keyed by scheme, each value a mutable list
        // of callbacks.
        lifecycle.dispatcher.callbacks.put("aipurchaser://swan/shop", new ArrayList<>(Collections.singletonList(shop)));
        lifecycle.dispatcher.callbacks.put("aipurchaser://swan/other", new ArrayList<>(Collections.singletonList(other)));

        lifecycle.dispatchEvent(new SwanAppLifecycleEvent("aipurchaser://swan/shop", "onShow"));
        // An empty event type is delivered to no callback, even for a registered scheme.
        lifecycle.dispatchEvent(new SwanAppLifecycleEvent("aipurchaser://swan/shop", ""));
        // No callbacks exist for this scheme, so nothing is heard.
        lifecycle.dispatchEvent(new SwanAppLifecycleEvent("aipurchaser://swan/unknown", "onHide"));
        assertEquals("[shop onShow]", heard.toString());
        // The instance is shared across tests, so its registrations are removed to keep later
        // tests from hearing them.
        lifecycle.dispatcher.callbacks.clear();
    }
}
