// Device-runner command "wait [seconds]": lets real time pass (2 s unless given) while the main
// looper runs, so answers from the gateway stand-in and the app's polling rounds arrive.
package com.baidu.aipurchase.buyer.host.commands;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

import java.time.Duration;

public class WaitCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) throws Exception {
        long end = System.currentTimeMillis() + (long) (1000 * (args.isEmpty() ? 2 : Double.parseDouble(args)));
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
