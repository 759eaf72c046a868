// Device-runner command "scheme <action path> [json]": what the mini-program engine does when a page
// calls an action: the JSON goes to the engine's dispatcher with the screen in front as context; it
// prints the action's immediate answer and then each answer sent to the page's callback id.
package com.baidu.aipurchase.buyer.host.commands;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;

import java.time.Duration;

public class SchemeCommand implements DeviceCommand {

    @Override
    public void run(DeviceSession session, String args) throws Exception {
        String[] parts = args.split(" ", 2);
        UnitedSchemeEntity entity = new UnitedSchemeEntity(parts[0], parts.length > 1 ? parts[1] : null);
        // Answers print after the immediate one; those coming later print as they come.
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
        boolean handled = UnitedSchemeBaseDispatcher.get().dispatch(session.top(), entity, page);
        System.out.println("scheme " + parts[0] + (handled ? " handled " : " not handled ") + entity.result);
        // Actions answer the page from the engine's worker threads; wait a moment for the first.
        long end = System.currentTimeMillis() + 1500;
        while (handled && page.answers.isEmpty() && System.currentTimeMillis() < end) {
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
