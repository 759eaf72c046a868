/*
 * Exercises WebViewActivity's H5 handling: the script bridge registered as aipurchaseSdk, the
 * WebViewClient's link filtering, the WebChromeClient's file chooser and the pushing of login
 * state into the page. open starts the activity the way WebViewActivity.open does from a plain
 * host activity, then builds it from the captured intent; webView and bridge fetch the view and
 * its registered interface from the shadow. Robolectric's shadow WebView records loaded URLs and
 * evaluated scripts without running any page, so the tests assert on those records. The first test
 * loads a URL on another host into the same view to show the bridge then does nothing.
 */
package com.baidu.newbridge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.activity.image.CameraActivity;
import com.baidu.newbridge.login.event.LoginEvent;
import com.baidu.newbridge.main.mine.about.AboutActivity;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.sapi2.SapiAccountManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 pages in WebViewActivity and their script bridge "aipurchaseSdk". Against the gateway stand-in:
 * a sign-in registers the push device with the app's server.
 */
public class WebViewTest extends GatewayTestBase {
    /** A page on the code's own trusted host; under Robolectric a WebView loads nothing. */
    public static final String TRUSTED = BridgeGatewayApi.ONLINE_HOST + "/m/page";

    public static WebViewActivity open(String url) {
        // A bare Activity serves as the caller only so the intent WebViewActivity.open starts can
        // be captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.open(host, url, "页面");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup runs create, start and resume, so the activity's start-up has happened before the
        // view and bridge are looked up.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    public static WebView webView(WebViewActivity activity) {
        return activity.findViewById(R.id.web_view);
    }

    public static WebViewFragment.JsJavascript bridge(WebView webView) {
        // The cast ties the test to WebViewFragment.JsJavascript being the object registered under
        // that name.
        return (WebViewFragment.JsJavascript) shadowOf(webView).getJavascriptInterface("aipurchaseSdk");
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTrustedPageRoutesToTheNativeModuleItNamesAndAnUntrustedPageIsIgnored() {
        WebViewActivity activity = open(TRUSTED);
        WebView webView = webView(activity);
        assertEquals(TRUSTED, shadowOf(webView).getLastLoadedUrl());
        // The route JSON names a native module path; from a trusted page it starts AboutActivity.
        bridge(webView).routerPush("{\"naModule\":\"/aipurchaser/about\"}");
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The shadow now reports this URL as the current page, whose host is not the trusted one,
        // so the next three bridge calls must have no effect.
        webView.loadUrl("https://evil-baidu.com.example/m/page");
        bridge(webView).routerPush("{\"naModule\":\"/aipurchaser/about\"}");
        bridge(webView).closePage();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // An untrusted page gets an empty string, not null, from getRequestHead.
        assertEquals("", bridge(webView).getRequestHead());
    }

    @Test
    public void closePageFinishesTheScreen() {
        WebViewActivity activity = open(TRUSTED);
        bridge(webView(activity)).closePage();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksLoadOnlyHttpAndHttpsAndTelDials() {
        WebView webView = webView(open(TRUSTED));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // True means the client consumed the link; the last loaded URL staying TRUSTED shows
        // neither the intent: nor the file: link was loaded.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://scan#Intent;scheme=zxing;end"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///data/data/secret.xml"));
        assertEquals(TRUSTED, shadowOf(webView).getLastLoadedUrl());

        // A tel: link becomes an ACTION_DIAL intent with the same data and is not loaded into the
        // view.
        client.shouldOverrideUrlLoading(webView, "tel:4008001234");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        assertEquals(TRUSTED, shadowOf(webView).getLastLoadedUrl());

        // An https link on an unrelated host is loaded into the same view.
        client.shouldOverrideUrlLoading(webView, "https://m.example.com/next");
        assertEquals("https://m.example.com/next", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theFileChooserHandsThePageTheCapturedPhotoOrNothingWhenCancelled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebViewActivity activity = open(TRUSTED);
        WebView webView = webView(activity);
        List<Uri[]> chosen = new ArrayList<>();
        // Minimal chooser parameters: open mode, image type and capture on; the other getters
        // return null.
        WebChromeClient.FileChooserParams capture = new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return true;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
        // chosen::add acts as the ValueCallback, so every answer meant for the page is appended to
        // the list, null included.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, chosen::add, capture));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("INTENT_IMAGE_URL", "/sdcard/p.jpg"));
        assertEquals("file:///sdcard/p.jpg", chosen.get(0)[0].toString());

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, chosen::add, capture);
        // A cancelled camera with no data still answers the callback once, with null, hence the
        // second entry.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));
    }

    @Test
    public void theLoginStateIsPushedToThePage() {
        WebView webView = webView(open(TRUSTED));
        // Signs in first so the state read when the event arrives is the logged-in one.
        SapiAccountManager.getInstance().login("web-buyer", "pw");
        EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_LOGIN));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Passing js as the message shows the actual script whenever the check fails.
        assertTrue(js, js.startsWith("javascript:_loginStatusChange(") && js.contains("\"isLogin\":1"));
        EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_LOGOUT));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"isLogin\":0"));
    }
}
