/*
 * Builds the main tab activity under Robolectric and checks that a sub-module tag in the launch
 * intent picks the matching tab, and that switching tabs by call or by tap runs each tab's
 * callback. SDK start-up runs before the test so the activity can be built. The single test goes
 * mine, cart, home in that order, so the logged-out cart redirect is seen between the two
 * status-bar checks.
 */
package com.baidu.newbridge.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.main.home.HomeFragment;
import com.baidu.newbridge.main.mine.MineFragment;
import com.baidu.newbridge.main.shop.ShoppingCarFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        // The cast needs the Robolectric application to be NewBridgeApplication, and the SDKs must
        // be up before the activity is built in the test.
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    @Test
    public void subModuleTagSelectsItsTabAndRunsItsCallbacks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The extra names a tab tag, so the activity should open on the mine tab.
        intent.putExtra("INTENT_MODULE_SUBMODULENAME", "TAG_MINE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.tabAdapter.getCurrentFragment() instanceof MineFragment);
        assertTrue(main.tabView.findTabItem("TAG_MINE").getView().isSelected());
        // MineFragment.onTabSelected paints the status bar in the mine page's colour
        assertEquals(main.getColor(R.color.mine_top_bg), main.getWindow().getStatusBarColor());

        // the cart tab's callback sends a logged-out user to the login screen
        main.startSubModule("TAG_SHOPPING_CAR");
        assertTrue(main.tabAdapter.getCurrentFragment() instanceof ShoppingCarFragment);
        // getNextStartedActivity takes the queued intent, so it reads the login launch fired by
        // the cart switch; this test signs in no account.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a tap on the bar's word switches too
        main.tabView.findTabItem("TAG_HOME").getView().performClick();
        assertTrue(main.tabAdapter.getCurrentFragment() instanceof HomeFragment);
        // The home tab sets the status bar back to white, undoing the mine tab's colour.
        assertEquals(main.getColor(R.color.white), main.getWindow().getStatusBarColor());
    }
}
