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
        Page page = new Page();
        boolean handled = UnitedSchemeBaseDispatcher.get().dispatch(session.top(), entity, page);
        System.out.println("scheme " + parts[0] + (handled ? " handled " : " not handled ") + entity.result);
        page.printAnswers(handled);
    }

    /** The calling page: answers print after the immediate one; those coming later print as they come. */
    public static class Page extends CallbackHandler {
        public boolean live;

        @Override
        public synchronized void f0(String callbackId, String result) {
            super.f0(callbackId, result);
            if (live) {
                System.out.println("callback " + callbackId + " " + result);
            }
        }

        /** The engine answers from its worker threads or the main thread; waits a moment for the first. */
        public void printAnswers(boolean expected) throws InterruptedException {
            long end = System.currentTimeMillis() + 1500;
            while (expected && answers.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            synchronized (this) {
                for (String answer : answers) {
                    System.out.println("callback " + answer);
                }
                live = true;
            }
        }
    }
}
