// Device-runner command "swipe <view id name | text> <left|right|up|down>": a finger drawn across
// three quarters of the view in that direction within 200 ms, e.g. to page a picture viewer.
package com.baidu.aipurchase.buyer.host.commands;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

/**
 * Dispatches eleven events 20 ms apart, down, nine moves, up, along a stroke centred on the view;
 * another direction word gives no movement.
 */
public class SwipeCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        int at = args.lastIndexOf(' ');
        View view = at < 0 ? null : session.find(args.substring(0, at).trim());
        String way = args.substring(at + 1);
        if (view == null) {
            System.out.println("nothing to swipe: " + args);
            return;
        }
        float w = view.getWidth(), h = view.getHeight();
        float dx = way.equals("left") ? -0.75f * w : way.equals("right") ? 0.75f * w : 0;
        float dy = way.equals("up") ? -0.75f * h : way.equals("down") ? 0.75f * h : 0;
        float x = w / 2 - dx / 2, y = h / 2 - dy / 2;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 20, action, x + dx * step / 10, y + dy * step / 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
