/*
 * Launches WebOpenActivity with VIEW intents for outside links and checks which screen it starts
 * next. A goods link carries a URL-encoded JSON params value with callType 1 and the goods URL in
 * extData. The sv_cr=0 marker in that URL selects the native goods detail over the web page, and
 * the other links shown land on SwanActivity.
 */
package com.baidu.newbridge.webopen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.newbridge.AppTestBase;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.detail.ui.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Links from outside the app (the manifest's aipurchaser:// filter) through WebOpenActivity. */
public class WebOpenActivityTest extends AppTestBase {

    /** The page each link opens. */
    public static String opened(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity activity = Robolectric.buildActivity(WebOpenActivity.class, intent).setup().get();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    public static String goodsLink(String goodsUrl) {
        // The goods URL is encoded once inside the JSON and the whole JSON is encoded again for
        // the query, so params decodes back to JSON whose url is still percent-encoded.
        String params = "{\"callType\":1,\"extData\":{\"url\":\"" + Uri.encode(goodsUrl) + "\"}}";
        return "aipurchaser://open?params=" + Uri.encode(params);
    }

    @Test
    public void aGoodsLinkOpensTheNativeDetailWhenMarkedElseTheH5Page() {
        assertEquals(GoodsDetailActivity.class.getName(), opened(goodsLink("http://127.0.0.1/land?id=g1&sv_cr=0")));
        assertEquals(WebViewActivity.class.getName(), opened(goodsLink("http://127.0.0.1/land?id=g1")));
    }

    @Test
    public void otherLinksOpenTheMainShell() {
        assertEquals(SwanActivity.class.getName(), opened("aipurchaser://open?params=" + Uri.encode("{\"callType\":2}")));
        assertEquals(SwanActivity.class.getName(), opened("aipurchaser://open"));
        // An https link whose params has callType 1 but no extData still falls back to
        // SwanActivity.
        assertEquals(SwanActivity.class.getName(), opened("https://example.com/?params=%7B%22callType%22%3A1%7D"));
    }
}
