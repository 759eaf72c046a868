/*
 * Checks that the push settings page takes its voice-alert help text and link from the device
 * manufacturer. With the manufacturer set to Xiaomi, the test waits for the tip text to load and
 * compares it. A click on the tip must start WebViewActivity with a help URL carrying brand and os
 * values and a brand-specific title.
 */
package com.baidu.newbridge.main.mine.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.main.mine.about.AboutTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

public class PushSetActivityTest extends GatewayTestBase {

    @Test
    public void theVoiceAlertHelpIsThePhoneBrandsAndOpensItsPage() {
        // Set before the activity is built, so the page sees this manufacturer.
        ShadowBuild.setManufacturer("Xiaomi");
        PushSetActivity page = Robolectric.buildActivity(PushSetActivity.class).setup().get();
        await(() -> page.tipView.getText().length() > 0);
        assertEquals("小米手机收不到提醒？请开启通知和自启动，点击查看设置方法", page.tipView.getText().toString());
        page.tipView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL's brand value is lowercase while os keeps the manufacturer as set. Only the
        // prefix is compared, because the sdk value follows the build.
        assertTrue(String.valueOf(AboutTest.param(web, "INTENT_URL"))
                .startsWith(gateway.baseUrl() + "/m/help/voice?brand=xiaomi&os=Xiaomi&sdk="));
        assertEquals("小米手机提醒设置", AboutTest.param(web, "INTENT_TITLE"));
    }
}
