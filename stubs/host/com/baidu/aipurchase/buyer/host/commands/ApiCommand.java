// Device-runner command "api <name> [json]": what the mini-program engine does when a page calls
// one of its APIs (a @BindApi method) by name: the JSON goes to the API with the screen in front
// as context; it prints the API's immediate answer and then each answer sent to the page's "cb".
package com.baidu.aipurchase.buyer.host.commands;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.swan.apps.api.result.SwanApiResult;

import java.time.Duration;

public class ApiCommand implements DeviceCommand {

    @Override
    public void run(DeviceSession session, String args) throws Exception {
        String[] parts = args.split(" ", 2);
        boolean[] live = {false};
        CallbackHandler page = new CallbackHandler() {
            @Override
            public synchronized void f0(String callbackId, String result) {
                super.f0(callbackId, result);
                if (live[0]) {
                    System.out.println("callback " + callbackId + " " + result);
                }
            }
        };
        SwanApiResult result = UnitedSchemeBaseDispatcher.get().callApi(session.top(), parts[0],
                parts.length > 1 ? parts[1] : null, page);
        System.out.println("api " + parts[0] + " " + (result == null ? "unknown" : result));
        // APIs answer the page later, after the main thread has run; wait a moment for the first.
        long end = System.currentTimeMillis() + 1500;
        while (result != null && page.answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        synchronized (page) {
            for (String answer : page.answers) {
                System.out.println("callback " + answer);
            }
            live[0] = true;
        }
    }
}
