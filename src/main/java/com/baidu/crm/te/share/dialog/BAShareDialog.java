package com.baidu.crm.te.share.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The share dialog window; BAShare closes it when a share ends.
 */
public class BAShareDialog extends Dialog {

    public BAShareDialog(Context context) {
        super(context);
    }
}
