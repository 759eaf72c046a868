// Device-runner command "press <view id name | text>": a finger on the view. As on a touch screen,
// the click goes to the nearest clickable view under the finger (the view or a parent, e.g. a list
// row's layout around its text), and a disabled one takes the touch without clicking.
package com.baidu.aipurchase.buyer.host.commands;

import android.view.View;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

public class PressCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        View view = session.find(args);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            System.out.println("nothing to press: " + args);
        } else if (!view.isEnabled()) {
            System.out.println("disabled: " + args);
        } else {
            view.performClick();
        }
    }
}
