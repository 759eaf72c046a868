/*
 * Checks SwanAppEmbedPage, the wrapper that puts a SwanAppBaseFragment inside the shell's
 * mini-program view. SwanAppPageFactory picks the embed or fragment wrapper from
 * PageContainerType. Lifecycle calls reach the page once per step and only after onAttach. A
 * permission request is sent from the shell with a code that encodes the page's id, and the
 * shell's answer comes back to the page with its own code.
 */
package com.baidu.swan.apps.embed.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.application.swan.SwanActivityTest;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanFragmentPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A page embedded in the shell's mini-program view, driven the way the page manager drives it. */
public class SwanAppEmbedPageTest extends GatewayTestBase {

    /** Notes the lifecycle steps and permission answers the page passes on. */
    public static class Page extends SwanAppBaseFragment {
        /**
         * Records steps in call order, so the test compares the whole list as one string.
         */
        public final List<String> steps = new ArrayList<>();

        @Override
        public void onResume() {
            steps.add("resume");
        }

        @Override
        public void onPause() {
            steps.add("pause");
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Records the code the page receives and only the first grant result;
            // PERMISSION_GRANTED is 0.
            steps.add("permission " + requestCode + " " + grantResults[0]);
        }
    }

    public static SwanActivity openShell() {
        PreferencesUtil.putString("KEY_AGREEMENT_V_2", "1");
        // Gateway call count before opening, so dialogAfterStartUp handles only the start-up calls
        // made after this point.
        int before = gateway.calls.size();
        SwanActivity shell = SwanActivityTest.openSwan();
        // The shell's start-up answers arrive now, not in a later test.
        SwanActivityTest.dialogAfterStartUp(before);
        return shell;
    }

    @Test
    public void theFactoryEmbedsOrHostsAsAFragment() {
        Page page = new Page();
        assertTrue(SwanAppPageFactory.create(page, PageContainerType.EMBED) instanceof SwanAppEmbedPage);
        assertTrue(SwanAppPageFactory.create(page, PageContainerType.FRAGMENT) instanceof SwanFragmentPage);
    }

    @Test
    public void lifecycleReachesThePageOncePerStepAndOnlyWhileAttached() {
        SwanActivity shell = openShell();
        Page page = new Page();
        SwanAppEmbedPage embedded = (SwanAppEmbedPage) SwanAppPageFactory.create(page, PageContainerType.EMBED);
        // Before onAttach this resume is not passed to the page.
        embedded.onResume();
        embedded.onAttach(shell);
        embedded.onResume();
        // A repeated resume, and below a repeated pause, is ignored, so the page sees each step
        // once.
        embedded.onResume();
        embedded.onPause();
        embedded.onPause();
        assertEquals("[resume, pause]", page.steps.toString());
        assertEquals(shell, embedded.getActivity());
    }

    @Test
    public void aPermissionAnswerComesBackToTheAskingPageWithItsOwnCode() {
        SwanActivity shell = openShell();
        Page page = new Page();
        SwanAppEmbedPage embedded = new SwanAppEmbedPage(page);
        embedded.onAttach(shell);
        embedded.requestPermissions(new String[]{"android.permission.CAMERA"}, 7);

        ShadowActivity.PermissionsRequest asked = shadowOf(shell).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.CAMERA"}, asked.requestedPermissions);
        // The request code packs the page as pageId + 1 in the high bits above 16 and keeps the
        // page's code in the low 16 bits. For example, pageId 2 gives (3 << 16) + 7 = 196615.
        assertEquals(((embedded.pageId + 1) << 16) + 7, asked.requestCode);
        // Android answers the shell, which passes the answer to the mini-program view.
        shell.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The page receives its own code 7, not the packed one, and the grant result 0.
        assertEquals("[permission 7 0]", page.steps.toString());
    }
}
