// Device-runner command "js <handler> [json]": what the script of the H5 page on top does when it
// calls window.aipurchaseSdk.<handler>(json) (the WebView's bridge; Robolectric runs no script).
// Prints the handler's answer; an untrusted page's call is refused by the app's own check.
package com.baidu.aipurchase.buyer.host.commands;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.newbridge.security.BaiduDomainGuard;

import java.lang.reflect.Method;

public class JsCommand implements DeviceCommand {

    @Override
    public void run(DeviceSession session, String args) throws Exception {
        String[] parts = args.split(" ", 2);
        WebView webView = session.top() == null ? null : session.top().findViewById(R.id.web_view);
        Object bridge = webView == null ? null : shadowOf(webView).getJavascriptInterface("aipurchaseSdk");
        if (bridge == null) {
            System.out.println("js: no H5 page on top");
            return;
        }
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(parts[0])) {
                Object answer = method.getParameterCount() == 0 ? method.invoke(bridge)
                        : method.invoke(bridge, parts.length > 1 ? parts[1] : null);
                System.out.println("js " + parts[0] + " on " + webView.getUrl() + " (trusted: "
                        + BaiduDomainGuard.isUrlTrusted(webView.getUrl()) + ") -> " + answer);
                return;
            }
        }
        System.out.println("js: no handler " + parts[0]);
    }
}
