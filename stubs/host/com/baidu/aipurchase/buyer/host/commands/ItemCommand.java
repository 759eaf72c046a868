// Device-runner command "item <text>" (or "item long <text>"): taps, or long-presses, the list row
// that shows the text, as a finger on the row would (the list's item listeners, not the text's).
package com.baidu.aipurchase.buyer.host.commands;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

public class ItemCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        boolean longPress = args.startsWith("long ");
        View view = session.find(longPress ? args.substring(5).trim() : args);
        while (view != null && !(view.getParent() instanceof AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            System.out.println("no list row shows: " + args);
            return;
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        if (longPress) {
            AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
            if (listener != null) {
                listener.onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
            }
        } else {
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
    }
}
