/*
 * Checks pinning mini-programs in the engine's database through ToppingDbDataManager and on the
 * gateway through ToppingServerDataManager, and reloading the pins from the server. Setup points
 * URLConfig.BASE_URL at the gateway and clears both the pins and the run history. It then waits
 * for the sign-in reload of buyer1's server pin and clears again, so every test starts with no
 * pins. The helper ran inserts history rows, because addTopping accepts only programs found there
 * (unknown ones give -1). A tenth pin gives -2.
 */
package com.baidu.swan.apps.database.topping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.baidu.aipurchase.buyer.host.routes.SwanRoutes;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.swan.apps.api.module.topping.ToppingServerDataManager;
import com.baidu.swan.apps.config.URLConfig;
import com.baidu.swan.apps.database.history.SwanAppHistoryContracts;
import com.baidu.swan.apps.toppingdata.SwanToppingItemData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Pinning mini-programs: the engine's database and the engine server's list of the user. */
public class ToppingTest extends SwanShellTestBase {
    public final String baseUrl = URLConfig.BASE_URL;

    @Before
    public void signInToTheEngine() {
        URLConfig.BASE_URL = gateway.baseUrl();
        // The engine's database outlives a test (as its process would): start empty.
        ToppingDbDataManager.INSTANCE.clearTopping();
        SwanRoutes.pinned.clear();
        // Deletes every history row, since addTopping refuses programs without one, as the -1 case
        // shows.
        AppRuntime.getAppContext().getContentResolver().delete(SwanAppHistoryContracts.getHistoryUri(), null, null);
        // buyer1 pinned a program elsewhere: signing in reloads the account's pins from the server.
        SwanRoutes.pinned.put(SapiAccountManager.sessionOf("buyer1"), new ConcurrentHashMap<>(Collections.singletonMap("shop_app", 1L)));
        signInEverywhere("buyer1");
        // Waits for the sign-in reload to finish, so it cannot land during the test and overwrite
        // its pins. The name shown is the server's, not a history name.
        await(() -> pinned().equals(Collections.singletonList("shop_app:五金工具店")));
        // Clears the reloaded pin and the server record again, so tests begin with nothing pinned
        // on either side.
        ToppingDbDataManager.INSTANCE.clearTopping();
        SwanRoutes.pinned.clear();
    }

    @After
    public void restoreServer() {
        URLConfig.BASE_URL = baseUrl;
    }

    /** The engine's record of a mini-program the user ran. */
    public static void ran(String appId, String name) {
        // frame_type is set to 0 for every row this helper inserts.
        ContentValues row = new ContentValues();
        row.put("app_id", appId);
        row.put("app_name", name);
        row.put("frame_type", 0);
        AppRuntime.getAppContext().getContentResolver().insert(SwanAppHistoryContracts.getHistoryUri(), row);
    }

    /**
     * Lists pins as appId:appName in loadTopping's order, so one equals checks order and names
     * together.
     */
    public static List<String> pinned() {
        List<String> ids = new ArrayList<>();
        for (SwanToppingItemData item : ToppingDbDataManager.INSTANCE.loadTopping()) {
            ids.add(item.getAppId() + ":" + item.getAppName());
        }
        return ids;
    }

    /** The server's list replaces the local one, as after a change of account. */
    public static void reloadFromServer(List<String> expected) {
        // Clearing first means the await passes only once the server fetch has written its own
        // list.
        ToppingDbDataManager.INSTANCE.clearTopping();
        SwanAppToppingHelper.INSTANCE.fetchToppingDataFromServer();
        await(() -> pinned().equals(expected));
    }

    @Test
    public void pinnedProgramsRoundTripThroughTheDatabaseAndTheServer() {
        ran("shop_app", "五金店");
        ran("agent_app", "助手");
        List<String> keys = Arrays.asList("shop_app", "agent_app");
        long now = System.currentTimeMillis();
        // Returns the number of programs pinned: 2 for two keys that both have history rows.
        assertEquals(2, ToppingDbDataManager.INSTANCE.addTopping(keys, now));
        // The server call completes in the background; the await below waits until the gateway has
        // seen /ma/stick/add.
        ToppingServerDataManager.INSTANCE.addTopping(keys, now);
        // The last key goes first.
        assertEquals(Arrays.asList("agent_app:助手", "shop_app:五金店"), pinned());
        assertTrue(ToppingDbDataManager.INSTANCE.isTopping("shop_app"));
        await(() -> gateway.calls.stream().anyMatch(c -> c.path.equals("/ma/stick/add")));
        // The server's names win; its newest pin comes first.
        reloadFromServer(Arrays.asList("agent_app:选品助手", "shop_app:五金工具店"));
        // Returns the number of pins removed: 1.
        assertEquals(1, ToppingDbDataManager.INSTANCE.deleteTopping(Collections.singletonList("agent_app")));
        ToppingServerDataManager.INSTANCE.deleteTopping(Collections.singletonList("agent_app"));
        assertFalse(ToppingDbDataManager.INSTANCE.isTopping("agent_app"));
        await(() -> gateway.calls.stream().anyMatch(c -> c.path.equals("/ma/stick/delete")));
        reloadFromServer(Collections.singletonList("shop_app:五金工具店"));
    }

    @Test
    public void anUnknownProgramIsMinus1AndATenthPinMinus2() {
        // never_ran has no history row, so addTopping returns -1.
        assertEquals(-1, ToppingDbDataManager.INSTANCE.addTopping(Collections.singletonList("never_ran"), 1));
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ran("p" + i, "程序" + i);
            keys.add("p" + i);
        }
        // Nine distinct programs can be pinned together.
        assertEquals(9, ToppingDbDataManager.INSTANCE.addTopping(keys.subList(0, 9), 1));
        // A tenth distinct program is refused with -2 and nothing is added, as the count of 9
        // below shows.
        assertEquals(-2, ToppingDbDataManager.INSTANCE.addTopping(keys.subList(9, 10), 2));
        // Pinning one of the nine again is no tenth.
        assertEquals(1, ToppingDbDataManager.INSTANCE.addTopping(keys.subList(0, 1), 3));
        assertEquals(9, pinned().size());
    }
}
