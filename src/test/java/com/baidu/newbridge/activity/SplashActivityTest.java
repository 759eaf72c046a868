/*
 * Drives the splash screen and its agreement dialog under Robolectric. Each test first builds the
 * splash through refusedSplash, which expects the launcher to finish at once without a dialog of
 * its own, then calls showAgreementDialog directly and inspects the latest dialog through
 * ShadowDialog. Taps go through find, a depth-first search of the dialog's view tree for a
 * TextView with exactly the given text, followed by two seconds of main-looper time. The stored
 * PKEY_AGREEMENT flag decides whether a dialog appears or the SWAN module starts straight away.
 */
package com.baidu.newbridge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.AppTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.swan.SwanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    /** The launcher runs the signature check first; an unsigned package is refused. */
    public static SplashActivity refusedSplash() {
        // Taken before the build so the assertSame below can prove no new dialog appeared,
        // whatever was the latest one already.
        Dialog before = ShadowDialog.getLatestDialog();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // no dialog of its own
        assertSame(before, ShadowDialog.getLatestDialog());
        return activity;
    }

    public static TextView content(Dialog dialog) {
        return dialog.findViewById(com.baidu.aipurchase.buyer.R.id.content);
    }

    public static void tap(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        // Two seconds of main-looper time let posted or delayed work from the click run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static View find(View view, String text) {
        // contentEquals compares characters, so a Spanned text matches a plain String with the
        // same content; the first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no TextView in the subtree matches; tap would then fail on the null view.
        return null;
    }

    @Test
    public void signatureCheckRefusesAndSplashFinishes() {
        assertTrue(NewBridgeApplication.context != null);
        refusedSplash();
    }

    @Test
    public void agreementDialogShowsTextAndTwoLinks() {
        SplashActivity activity = refusedSplash();
        activity.showAgreementDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CharSequence text = content(dialog).getText();
        assertTrue(text.toString().contains("《服务协议》"));
        assertTrue(text.toString().contains("《隐私政策》"));
        // The whole text is scanned, so any clickable span beyond the two expected ones fails the
        // count.
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
    }

    @Test
    public void agreeStoresAgreementAndOpensSwan() {
        SplashActivity activity = refusedSplash();
        activity.showAgreementDialog();
        // The agree button; the test name pairs it with storing the agreement and opening SWAN.
        tap(ShadowDialog.getLatestDialog(), "同意并继续");
        assertTrue(PreferencesUtil.getBoolean("PKEY_AGREEMENT", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("SWAN", next.getStringExtra("INTENT_MODULE_MODULENAME"));
        assertEquals(SwanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exitFinishesWithoutStoring() {
        SplashActivity activity = refusedSplash();
        activity.showAgreementDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit button: the dialog closes, nothing is stored and no screen is started.
        tap(dialog, "退出");
        assertFalse(dialog.isShowing());
        assertFalse(PreferencesUtil.getBoolean("PKEY_AGREEMENT", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedAgreementSkipsDialog() {
        // Stored before the splash is built, so showAgreementDialog finds the flag already set and
        // starts the SWAN module without a dialog.
        PreferencesUtil.putBoolean("PKEY_AGREEMENT", true);
        SplashActivity activity = refusedSplash();
        activity.showAgreementDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Null means no dialog has been shown since Robolectric's per-test reset.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("SWAN", shadowOf(activity).getNextStartedActivity().getStringExtra("INTENT_MODULE_MODULENAME"));
    }
}
