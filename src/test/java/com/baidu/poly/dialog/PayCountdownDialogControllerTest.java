/*
 * Drives PayCountdownDialogController through real dialogs shown on a plain activity and finds
 * their text views by exact text. The controller is configured from a JSON object through
 * parseConfig. For the countdown, it takes the minutes from a PlaceholderProvider that is read
 * again at each showing. Those minutes replace the x in the title and are coloured with a
 * ForegroundColorSpan. The tests then click buttons by their label and check the dialog state and
 * which callback ran.
 */
package com.baidu.poly.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.newbridge.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class PayCountdownDialogControllerTest extends AppTestBase {

    /**
     * Searches the view tree depth first and returns the first TextView whose whole text equals
     * the given string, or null when no view matches; a partial match does not count.
     */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts at the dialog window's decor view and fails the test, using the text as the message,
     * when nothing matches, so callers can use the result without a null check.
     */
    public static TextView find(Dialog dialog, String text) {
        TextView view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        return view;
    }

    /** A placeholder that is on and reads the minutes left from the given source. */
    private static PlaceholderProvider placeholder(Supplier<String> minutes) {
        return new PlaceholderProvider() {
            @Override
            public boolean isPlaceholderEnabled() {
                return true;
            }

            @Override
            public String getPlaceholder() {
                return minutes.get();
            }
        };
    }

    @Test
    public void titleShowsTheMinutesLeftAndGivingUpCallsBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda below read a value the test changes later, because a
        // local captured by a lambda must be effectively final.
        int[] minutesLeft = {10};
        PayCountdownDialogController controller = new PayCountdownDialogController();
        controller.setPlaceholderProvider(placeholder(() -> String.valueOf(minutesLeft[0])));
        controller.parseConfig(new JSONObject()
                .put("is_show_dialog", 1).put("dialog_type", 4)
                .put("dialog_title", "剩余x分钟").put("color_style", "#FF6600"));
        List<String> calls = new ArrayList<>();
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onGiveUp() {
                calls.add("giveUp");
            }

            @Override
            public void onContinue() {
                calls.add("continue");
            }
        };

        assertTrue(controller.isShowDialog());
        controller.showDialog(activity, callback);
        TextView title = find(ShadowDialog.getLatestDialog(), "剩余10分钟");
        // The minutes and the two characters after them are coloured.
        Spanned spanned = (Spanned) title.getText();
        // Traced through 剩余10分钟: the prefix fills indexes 0 and 1, the minutes fill 2 and 3, and
        // the span runs from 2 to 6, covering the two characters that follow.
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals(2, spanned.getSpanStart(span));
        assertEquals(6, spanned.getSpanEnd(span));

        // Each showing reads the time left anew.
        controller.dismissDialog();
        // After dismissDialog the controller reports that it is not showing, before the minutes
        // change.
        assertFalse(controller.isShowing());
        minutesLeft[0] = 9;
        controller.showDialog(activity, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog, "剩余9分钟");
        // Clicking the give-up label closes the dialog and runs onGiveUp only; onContinue is never
        // recorded.
        find(dialog, "残忍放弃").performClick();
        assertFalse(controller.isShowing());
        assertEquals(List.of("giveUp"), calls);
    }

    @Test
    public void aTitleEndingOneCharacterAfterTheMinutesStillShows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayCountdownDialogController controller = new PayCountdownDialogController();
        controller.setPlaceholderProvider(placeholder(() -> "10"));
        controller.parseConfig(new JSONObject()
                .put("is_show_dialog", 1).put("dialog_type", 4)
                .put("dialog_title", "剩余x分").put("color_style", "#FF6600"));
        // A null callback is passed because only the title is checked here.
        controller.showDialog(activity, null);
        Spanned title = (Spanned) find(ShadowDialog.getLatestDialog(), "剩余10分").getText();
        // In 剩余10分 the minutes end at index 4 and only one character follows, so the span ends at
        // 5, the end of the text, one character short of the usual two.
        assertEquals(5, title.getSpanEnd(title.getSpans(0, title.length(), ForegroundColorSpan.class)[0]));
    }

    @Test
    public void timeOutNoticeUsesTheDefaultTextAndCallsBackOnAcknowledge() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayCountdownDialogController controller = new PayCountdownDialogController();
        // A configured empty text falls back to the default message.
        controller.parseConfig(new JSONObject().put("time_out_text", ""));
        int[] acknowledged = {0};

        // showSingleDialog works without a placeholder provider; the runnable counts
        // acknowledgements in a one-element array.
        controller.showSingleDialog(activity, () -> acknowledged[0]++);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        find(notice, "很抱歉，订单已超时自动取消，请重新下单");
        // Clicking the acknowledge label closes the notice and runs the runnable exactly once.
        find(notice, "我知道了").performClick();
        assertFalse(notice.isShowing());
        assertEquals(1, acknowledged[0]);
        // The notice is not the countdown dialog.
        assertFalse(controller.isShowing());
    }
}
