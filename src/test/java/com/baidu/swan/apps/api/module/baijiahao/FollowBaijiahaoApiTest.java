/*
 * Calls the modal and home-page APIs from a page of the shell's mini-program and reads the answers
 * recorded on that page. Closing the modal answers 10010. Following as a guest and cancelling the
 * login answers 10004. A modal request without a name answers 1001. openBaijiahaoHome with
 * homePageType 1 starts an activity for homePageUrl and fails synchronously without it.
 */
package com.baidu.swan.apps.api.module.baijiahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.swan.apps.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account-card APIs called by a page of the shell's mini-program. */
public class FollowBaijiahaoApiTest extends SwanShellTestBase {
    @Test
    public void theModalShowsTheAccountAndClosingAnswers10010() {
        assertEquals(0, call("showBaijiahaoModal", "{\"cb\":\"m1\",\"id\":\"bjh1\",\"name\":\"劳保用品店\","
                + "\"authIntroduction\":\"认证店铺\",\"fansCount\":\"12\",\"likeCount\":\"30\"}").status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("劳保用品店", ((TextView) dialog.findViewById(R.id.baijiahao_name)).getText().toString());
        assertEquals("12", ((TextView) dialog.findViewById(R.id.fans_count_num)).getText().toString());
        dialog.findViewById(R.id.close_baijiahao_dialog).performClick();
        assertFalse(dialog.isShowing());
        // Closing without following answers the modal's callback with 10010. page.answers records
        // each answer as the callback name, a space, then the JSON.
        assertEquals("m1 {\"status\":10010,\"message\":\"this dialog not show\"}", page.answers.get(0));
    }

    @Test
    public void followingAsAGuestOpensTheLoginWhoseCancelAnswers10004AndAModalWithoutANameNotShown() {
        call("showBaijiahaoModal", "{\"cb\":\"m2\",\"id\":\"bjh1\",\"name\":\"劳保用品店\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_follow_baijiaho).performClick();
        // The guest's follow click opened the login; cancelling it shows a toast and answers m2
        // with 10004.
        cancelLogin();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("m2 {\"status\":10004,\"message\":\"user not logged in\"}", page.answers.get(0));
        // Without a name the modal is refused, and the callback m3 receives 1001; the synchronous
        // status is not checked here.
        call("showBaijiahaoModal", "{\"cb\":\"m3\",\"id\":\"bjh1\"}");
        assertEquals("m3 {\"status\":1001,\"message\":\"execute api fail\"}", page.answers.get(1));
    }

    @Test
    public void theHomePageOpensAsAWebPageAndNeedsAUrl() {
        assertEquals(0, call("openBaijiahaoHome", "{\"id\":\"bjh1\",\"homePageType\":1,\"homePageUrl\":\"http://127.0.0.1/m/shop\"}").status);
        assertEquals("http://127.0.0.1/m/shop", shadowOf(shell).getNextStartedActivity().getDataString());
        // Without homePageUrl the call fails synchronously with status 1001.
        assertEquals(1001, call("openBaijiahaoHome", "{\"id\":\"bjh1\",\"homePageType\":1}").status);
    }
}
