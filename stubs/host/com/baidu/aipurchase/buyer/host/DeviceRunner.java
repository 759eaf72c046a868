// The phone's stand-in: boots the app under Robolectric (its host) and takes typed commands from
// standard input, one a line (see DeviceSession). Run by the README's start command.
package com.baidu.aipurchase.buyer.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class DeviceRunner {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // the phone keeps the app's time zone, in which the servers' dates are meant
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        Result result = JUnitCore.runClasses(DeviceSession.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Volley's worker threads are not daemons.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
