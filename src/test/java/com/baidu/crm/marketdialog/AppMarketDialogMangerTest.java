/*
 * Checks that AppMarketDialogManger shows its loaded popups one at a time in list order and passes
 * over one whose image type it cannot lay out. popup builds a model with a picture and a tips line
 * naming it, so the tips text on screen tells which popup is showing.
 */
package com.baidu.crm.marketdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.host.routes.HomeRoutes;
import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;
import com.baidu.crm.splash.R;
import com.baidu.newbridge.AppTestBase;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Native graphics: a popup waits for its picture, which only the native decoder reads. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppMarketDialogMangerTest extends AppTestBase {

    public static MarketDialogConfigModel popup(int id, int imgType, String tips) {
        MarketDialogConfigModel model = new MarketDialogConfigModel();
        model.dialogId = id;
        model.popupImgType = imgType;
        // Each popup gets its own picture, derived from its id.
        model.showImgUrl = HomeRoutes.picture(HomeRoutes.color("popup" + id));
        model.showTips = true;
        model.tipsDesc = tips;
        return model;
    }

    public static String tips(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_not_show_tips)).getText().toString();
    }

    @Test
    public void popupsShowOneAtATimeInTheirOrderSkippingAnUnknownImageType() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppMarketDialogManger manager = new AppMarketDialogManger(activity);
        // Ids 1 and 3 use image types 1 and 2; id 2 uses type 3, which the test expects to be
        // skipped.
        manager.loadDialogs(List.of(popup(1, 1, "first"), popup(2, 3, "bad type"), popup(3, 2, "third")));

        // The dialog appears only once its picture has loaded, so the test waits for it instead of
        // checking at once.
        GatewayTestBase.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("first", tips(first));
        // the next waits while one shows
        manager.resumeQueue();
        assertTrue(first.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // closing it brings the next; an image type the popup can't lay out is passed over
        first.findViewById(R.id.img_close).performClick();
        assertFalse(first.isShowing());
        GatewayTestBase.await(() -> ShadowDialog.getLatestDialog() != first);
        // Popup 2 is passed over, so the second dialog shown is popup 3, and two dialogs have been
        // shown in all.
        assertEquals("third", tips(ShadowDialog.getLatestDialog()));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
