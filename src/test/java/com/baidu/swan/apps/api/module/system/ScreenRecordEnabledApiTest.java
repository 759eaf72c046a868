/*
 * Checks that disableUserScreenRecord sets FLAG_SECURE on the shell's window and that
 * enableUserScreenRecord clears it. Once the shell has finished, disableUserScreenRecord fails
 * with 1001.
 */
package com.baidu.swan.apps.api.module.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.baidu.swan.apps.SwanShellTestBase;

import org.junit.Test;

/** The mini-program keeps its screen out of recordings and lets it back in. */
public class ScreenRecordEnabledApiTest extends SwanShellTestBase {

    /**
     * Idles the main looper first, so a flag change posted to the main thread has been applied. It
     * then masks the window flags, giving either FLAG_SECURE or 0.
     */
    public int secure() {
        shadowOf(Looper.getMainLooper()).idle();
        return shell.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE;
    }

    @Test
    public void disablingSecuresTheWindowEnablingClearsItAndAFinishedScreenAnswers1001() {
        assertEquals(0, call("disableUserScreenRecord", null).status);
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secure());
        assertEquals(0, call("enableUserScreenRecord", null).status);
        assertEquals(0, secure());
        shell.finish();
        assertEquals(1001, call("disableUserScreenRecord", null).status);
    }
}
