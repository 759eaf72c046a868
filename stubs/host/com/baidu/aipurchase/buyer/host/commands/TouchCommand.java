// Device-runner command "touch <words>": a finger on those words of a shown text, put down and lifted
// there, so the text's own touch handling takes it (e.g. a link span over a phone number in a chat).
package com.baidu.aipurchase.buyer.host.commands;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

public class TouchCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        TextView text = session.root() == null ? null : find(session.root(), args);
        if (text == null || text.getLayout() == null) {
            System.out.println("nothing shows: " + args);
            return;
        }
        // the middle of the words, in the view's own coordinates
        Layout layout = text.getLayout();
        int offset = text.getText().toString().indexOf(args) + args.length() / 2;
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + text.getTotalPaddingLeft() - text.getScrollX();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop() - text.getScrollY();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            text.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The first shown text that holds the words. */
    public static TextView find(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
