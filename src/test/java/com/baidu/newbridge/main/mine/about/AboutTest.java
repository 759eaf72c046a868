/*
 * Covers the about screen and the privacy switch it leads to. The first test checks the version
 * label and the activities started by the agreement link and the title-bar button. The second
 * loads the home recommendation list, turns personal recommendation off and inspects the next
 * recommendation request. param reads a router parameter from a started intent, and lastCall finds
 * the newest recorded gateway call to a path; other tests reuse both. Teardown turns the
 * preference back on and clears the home notice polling task and notice state that building
 * MainActivity leaves behind.
 */
package com.baidu.newbridge.main.mine.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.home.HomeFragment;
import com.baidu.newbridge.notice.manger.NoticeManger;
import com.example.pollingmanager.thread.PollingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AboutTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    @After
    public void switchBackOn() {
        PreferencesUtil.putBoolean("SWITCH_TUIJIAN", true);
        PollingManager.getInstance().removeTask("home_notice");
        NoticeManger.getInstance().reset();
    }

    public static Object param(Intent intent, String name) {
        // Router parameters travel as a serialised BAParserModel under INTENT_MODULE_PARAM, and
        // BAParser turns its key-value form back into a map to look the name up in.
        BAParserModel params = (BAParserModel) intent.getSerializableExtra("INTENT_MODULE_PARAM");
        return new BAParser().fromKeyValues(params.keyValues).get(name);
    }

    public static GatewayStandIn.Call lastCall(String path) {
        // The reduce keeps the right-hand operand each time, so a path requested several times
        // yields its newest call, and a path never requested yields null.
        return gateway.calls.stream().filter(c -> c.path.equals(path)).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementsAndPrivacySettings() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本： 1.0.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        about.findViewById(R.id.allow).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The agreement page URL is built on the gateway's base URL and reaches WebViewActivity as
        // the INTENT_URL parameter.
        assertEquals(gateway.baseUrl() + "/appview/softagrt", param(web, "INTENT_URL"));
        // The title bar's right button leads to the privacy settings screen.
        about.titleBar.rightCtv.performClick();
        assertEquals(PrivateSetActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningPersonalRecommendationOffChangesTheNextRecommendationCookie() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.tabAdapter.getCurrentFragment();
        // Waits for the recommendation list's first load to finish, so that a baseline call with
        // the cookie set to open exists.
        await(() -> home.recommendView.adapter != null && !home.recommendView.loading);
        assertEquals("open", lastCall("/m/recommajax").cookies.get("PERSON_RECOMMEND"));
        // Records how many calls existed before the switch, so the wait below only counts requests
        // made after it.
        int calls = gateway.calls.size();

        PrivateSetActivity privacy = Robolectric.buildActivity(PrivateSetActivity.class).setup().get();
        // One click turns the switch off, and the change is stored under SWITCH_TUIJIAN.
        privacy.switchButton.performClick();
        assertFalse(PreferencesUtil.getBoolean("SWITCH_TUIJIAN", true));
        // the home list reloads at once, asking without personal recommendations
        await(() -> gateway.calls.subList(calls, gateway.calls.size()).stream().anyMatch(c -> c.path.equals("/m/recommajax")));
        assertEquals("close", lastCall("/m/recommajax").cookies.get("PERSON_RECOMMEND"));
        // the emptied list starts again from the first page
        assertEquals("1", lastCall("/m/recommajax").param("page"));
        // the switch opens as it was left
        PrivateSetActivity again = Robolectric.buildActivity(PrivateSetActivity.class).setup().get();
        assertFalse(again.switchButton.isChecked());
    }
}
