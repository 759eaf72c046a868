/*
 * Sends favourite changes as Bundles to the server-side and client-side messenger delegations and
 * checks SwanFavorDataManager's state and listeners. The server side applies a change only while a
 * program is loaded with an activity; the client side applies it with none loaded. A Bundle
 * without isFavor clears the favourite. After each test the shared manager's states and listeners
 * are cleared and the program is unloaded.
 */
package com.baidu.swan.apps.favordata.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.newbridge.AppTestBase;
import com.baidu.swan.apps.favordata.SwanFavorDataManager;
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation;
import com.baidu.swan.apps.process.messaging.channel.SwanAppMessageChannel;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Favourite changes sent over the messenger to the other process's side, as the engine sends them. */
public class SwanFavorMessengerDelegationTest extends AppTestBase {
    /**
     * The manager is a singleton shared with other tests, which is why forget clears it.
     */
    public final SwanFavorDataManager favors = SwanFavorDataManager.getInstance();

    @After
    public void forget() {
        favors.favorStates.clear();
        favors.listeners.clear();
        Swan.get().load(null, null);
    }

    /**
     * Puts appKey, and isFavor only when favor is non-null, then idles the main looper so the
     * delegation has handled the message before the method returns.
     */
    public static void send(Class<? extends SwanAppMessengerDelegation> side, String appKey, Boolean favor) {
        Bundle bundle = new Bundle();
        bundle.putString("appKey", appKey);
        if (favor != null) {
            bundle.putBoolean("isFavor", favor);
        }
        SwanAppMessageChannel.sendMessage(bundle, side, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theServerSideTakesTheStateItIsSentWhileAProgramRuns() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Loading a program with an activity is what lets the server side apply the state.
        Swan.get().load(new SwanApp("aipurchaser://swan/host_app"), screen);
        List<String> heard = new ArrayList<>();
        // Each change also reaches the listeners, in order, as appKey=state.
        favors.listeners.add((appKey, favor) -> heard.add(appKey + "=" + favor));

        send(SwanFavorMessengerServerDelegation.class, "shop_app", true);
        assertTrue(favors.isFavor("shop_app"));
        // A message without "isFavor" means no longer a favourite.
        send(SwanFavorMessengerServerDelegation.class, "shop_app", null);
        assertFalse(favors.isFavor("shop_app"));
        assertEquals("[shop_app=true, shop_app=false]", heard.toString());
    }

    @Test
    public void withoutARunningProgramOnlyTheClientSideTakesIt() {
        // No program is loaded, so the server side leaves the state unset.
        Swan.get().load(null, null);
        send(SwanFavorMessengerServerDelegation.class, "shop_app", true);
        assertFalse(favors.isFavor("shop_app"));
        send(SwanFavorMessengerClientDelegation.class, "shop_app", true);
        assertTrue(favors.isFavor("shop_app"));
    }
}
