// Device-runner command "enter <view id name>": the keyboard's action key (search, go, done, ...)
// pressed while typing in that text field, as the field's imeOptions name it.
package com.baidu.aipurchase.buyer.host.commands;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;

public class EnterCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        TextView field = (TextView) session.find(args);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }
}
