/*
 * Exercises the saved-goods and saved-sellers lists against favourites stored per session.
 * favourite saves an item through SaveRequest and waits for its success callback, so each test
 * sets up its data the same way the app does. Each test then builds a page, reads its adapter row
 * by row, and clicks a row's check area, which must remove that entry from the session's favourite
 * set.
 */
package com.baidu.newbridge.main.mine.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.routes.DetailRoutes;
import com.baidu.aipurchase.buyer.host.routes.SearchRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.main.mine.save.request.SaveRequest;
import com.baidu.newbridge.main.mine.save.ui.SaveGoodsActivity;
import com.baidu.newbridge.main.mine.save.ui.SaveSellerActivity;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class SaveListTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    /** Favourites through the app's own request, as the detail and shop pages save them. */
    public static void favourite(String colId, String colType) {
        // Counts success callbacks; the wait below ends only after exactly one, and no error
        // handler is overridden here.
        AtomicInteger done = new AtomicInteger();
        // The true flag asks for a save. In these tests colType 1 is used for goods and 2 for
        // sellers.
        new SaveRequest(RuntimeEnvironment.getApplication()).changeSaveState(true, colId, colType,
                new NetworkRequestCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        done.incrementAndGet();
                    }
                });
        await(() -> done.get() == 1);
    }

    @Test
    public void favouriteGoodsAreListedAndRemovingOneRemovesItOnTheStandIn() {
        signIn("mine-saver");
        // Three goods and one shop are saved, and the goods page must list only the three goods.
        favourite("g1002", "1");
        favourite("g2001", "1");
        favourite("g2002", "1");
        favourite("shop1", "2");
        SaveGoodsActivity page = Robolectric.buildActivity(SaveGoodsActivity.class).setup().get();
        await(() -> page.adapter != null);
        // goods only, by id; goods taken off the shelf are marked lapsed
        assertEquals(3, page.adapter.getCount());
        // Rows are inflated straight from the adapter rather than from the laid-out list, so any
        // position can be checked on its own.
        View row = page.adapter.getView(0, null, page.listView);
        assertEquals("台式钻床 13mm", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.illegal).getVisibility());
        // The third goods row shows the lapsed marker while the first does not.
        assertEquals(View.VISIBLE, page.adapter.getView(2, null, page.listView).findViewById(R.id.illegal).getVisibility());

        // The check area toggles the saved state. The favourite set stores keys as type:id, so
        // removing goods g1002 shows up as 1:g1002 disappearing while 1:g2001 stays.
        row.findViewById(R.id.check_layout).performClick();
        Set<String> saved = DetailRoutes.FAVOURITES.get(SapiAccountManager.sessionOf("mine-saver"));
        await(() -> !saved.contains("1:g1002"));
        // The adapter's own item also reflects the removal.
        assertFalse(page.adapter.items.get(0).isSave());
        assertTrue(saved.contains("1:g2001"));
    }

    @Test
    public void favouriteSellersAreListedWithTheirTrade() {
        signIn("mine-seller-saver");
        // Saving with type 2 puts the shop in the seller favourites, and that set must become
        // empty once the row is unchecked.
        favourite("shop2", "2");
        SaveSellerActivity page = Robolectric.buildActivity(SaveSellerActivity.class).setup().get();
        await(() -> page.adapter != null);
        assertEquals(1, page.adapter.getCount());
        View row = page.adapter.getView(0, null, page.listView);
        // Seller rows show their main trade after the 主营: prefix.
        assertTrue(((TextView) row.findViewById(R.id.product)).getText().toString().startsWith("主营:"));
        row.findViewById(R.id.check_layout).performClick();
        await(() -> SearchRoutes.FAVOURITES.get(SapiAccountManager.sessionOf("mine-seller-saver")).isEmpty());
    }
}
