/*
 * Checks requestPermissionsWithFallback on both sides of API 23 using a plain activity. From API
 * 23 on, the request goes to the system and the callback stays silent. Below it, SDK_INT is forced
 * to 22 through reflection, the grant for each permission is read and posted, and the callback
 * receives them once the main looper is idled. The real SDK_INT is restored in a finally block so
 * that later tests see the true level.
 */
package com.baidu.permissionhelper.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.baidu.newbridge.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class ActivityCompatTest extends AppTestBase {
    /**
     * Below API 23 these read back as granted and then denied, in the order they are listed.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, "com.example.permission.UNKNOWN"};

    @Test
    public void fromApi23TheSystemIsAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<int[]> results = new ArrayList<>();
        ActivityCompat.requestPermissionsWithFallback(activity, PERMISSIONS, 7,
                (code, permissions, grants) -> results.add(grants));
        // Idling runs anything the call posted before the shadow is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // The system answers through the activity, not through the callback.
        assertTrue(results.isEmpty());
    }

    @Test
    public void belowApi23TheGrantsAreReadAndPostedToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            List<int[]> results = new ArrayList<>();
            ActivityCompat.requestPermissionsWithFallback(activity, PERMISSIONS, 7,
                    (code, permissions, grants) -> results.add(grants));
            // The list is still empty right after the call because the result is posted rather
            // than delivered inside it.
            assertTrue(results.isEmpty());
            shadowOf(Looper.getMainLooper()).idle();

            assertNull(shadowOf(activity).getLastRequestedPermission());
            assertEquals(1, results.size());
            assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, results.get(0));

            // An activity that takes no results is not asked at all.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 8);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getLastRequestedPermission());
            // Still only the result of the earlier call, so the plain request added nothing to the
            // list.
            assertEquals(1, results.size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
