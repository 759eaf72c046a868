// Device-runner command "scroll <list id>": a finger scrolls the list to its end, where a paged list
// loads its next page.
package com.baidu.aipurchase.buyer.host.commands;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

public class ScrollCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        View list = session.find(args.trim());
        if (list instanceof AbsListView) {
            ((AbsListView) list).setSelection(((AbsListView) list).getCount() - 1);
        } else {
            System.out.println("scroll: no list " + args);
        }
    }
}
