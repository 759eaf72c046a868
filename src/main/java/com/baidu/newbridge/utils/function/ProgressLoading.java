/*
 * Shows a loading dialog built from the page_data_loader_loading_progressbar layout and returns it
 * so the caller can dismiss it; returns null for a null context or if building or showing fails.
 */
package com.baidu.newbridge.utils.function;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.aipurchase.buyer.R;

public class ProgressLoading {
    public static AlertDialog showLoading(Context context, String message, boolean cancelable) {
        if (context == null) {
            return null;
        }
        try {
            AlertDialog mRLViewAlertDialog;
            if (TextUtils.isEmpty(message)) {

            }
            View view = View.inflate(context, R.layout.page_data_loader_loading_progressbar, null);
            mRLViewAlertDialog = new AlertDialog.Builder(context).create();
            // A dim amount of 0 and a transparent window background leave only the inflated view
            // visible over the page.
            mRLViewAlertDialog.getWindow().setDimAmount((float) 0.0);
            mRLViewAlertDialog.setCancelable(cancelable);
            mRLViewAlertDialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            mRLViewAlertDialog.show();
            // The view is set after show() because showing an AlertDialog installs its own content
            // in the window, which would replace a view set earlier.
            mRLViewAlertDialog.getWindow().setContentView(view);
            return mRLViewAlertDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
