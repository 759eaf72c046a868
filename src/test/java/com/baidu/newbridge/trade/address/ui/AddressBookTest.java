/*
 * Adds an address through the edit screen, with its region chosen in the city picker, then checks
 * it on the list screen and makes it the default. pick waits until the picker's adapter shows a
 * region and then clicks that row, so it is called with the province first and the city second.
 * The first address is created directly through TradeRoutes, so the list holds two entries and the
 * default change can be checked on both.
 */
package com.baidu.newbridge.trade.address.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.routes.TradeRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.main.shop.ShoppingCarTest;
import com.baidu.newbridge.detail.model.AddressItemModel;
import com.baidu.newbridge.trade.address.dialog.SelectCityDialog;
import com.baidu.newbridge.trade.address.model.AddressListModel;
import com.baidu.newbridge.trade.confirm.ConfirmOrderTest;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddressBookTest extends GatewayTestBase {

    /** Taps the region of that name once the picker lists it. */
    public static void pick(SelectCityDialog dialog, String name) {
        // Waits for this name, not just for any items, because each level of the picker loads
        // after the previous pick.
        await(() -> dialog.adapter.getItems() != null
                && dialog.adapter.getItems().stream().anyMatch(r -> r.getName().equals(name)));
        List<AddressItemModel> regions = dialog.adapter.getItems();
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getName().equals(name)) {
                // A row view is built from the adapter and its address view is clicked, as a tap
                // on that row would do.
                dialog.adapter.getView(i, null, dialog.listView).findViewById(R.id.address).performClick();
                return;
            }
        }
    }

    @Before
    public void freshProcess() {
        // Each test starts from the fresh app state that the cart tests define.
        ShoppingCarTest.freshProcess();
    }

    @Test
    public void addedAddressIsListedAndCanBeMadeDefault() throws Exception {
        signIn("address-book");
        JsonObject first = ConfirmOrderTest.addressOf("address-book");
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        edit.nameEdit.setText("李四");
        edit.mobileEdit.setText("13900000002");
        edit.detailEdit.setText("良渚街道 8 号");
        edit.saveView.performClick();
        // Saving without a region is refused with this toast.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        edit.cityText.performClick();
        pick(edit.cityDialog, "浙江省");
        pick(edit.cityDialog, "杭州市");
        edit.cityDialog.findViewById(R.id.confirm).performClick();
        // The chosen province and city are joined without a separator.
        assertEquals("浙江省杭州市", edit.cityText.getText().toString());
        edit.saveView.performClick();
        // The edit screen closes once the save is accepted.
        await(edit::isFinishing);

        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        await(() -> list.addressAdapter.getItems() != null && list.addressAdapter.getItems().size() == 2);
        // The new address is second, after the one added first.
        AddressListModel added = list.addressAdapter.getItems().get(1);
        assertEquals("李四", added.getName());
        assertEquals("浙江省杭州市良渚街道 8 号", added.getAddrInfo().getAddressString());
        assertEquals(0, added.getIsDefault());

        View row = list.addressAdapter.getView(1, null, list.listView);
        // Tapping the row's select area makes this address the default.
        row.findViewById(R.id.select_lin).performClick();
        List<JsonObject> stored = TradeRoutes.addresses(SapiAccountManager.sessionOf("address-book"));
        // Once the stand-in took it, the new default moves to the top.
        await(() -> list.addressAdapter.getItems().get(0) == added);
        // The stored list reads 1 for the new address, while the object returned when the first
        // address was added reads 0.
        assertEquals(1, TradeRoutes.find(stored, added.getAddrId()).get("is_default").getAsInt());
        assertEquals(0, first.get("is_default").getAsInt());
    }
}
