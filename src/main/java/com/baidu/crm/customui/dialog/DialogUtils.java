/*
 * createDialog does the common work. It strips any parent from the content view and places the
 * view in a dialog with no title that closes on an outside tap. It then pins the window to the
 * bottom of the screen at full width. showDialog and showBottomDialog call show on top of this,
 * and the latter first wraps the content in a layout with a cancel row.
 */
package com.baidu.crm.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ScreenUtil;

/**
 * Bottom sheet dialogs: the content spans the screen width on a white window at the bottom of the
 * screen.
 */
public class DialogUtils {

    /**
     * Builds the dialog without showing it.
     */
    public static Dialog createDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A view that already has a parent cannot become dialog content, so removing it first lets
        // a view from an inflated layout be reused.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            // The width fills the screen and the height wraps the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public static Dialog showDialog(Context context, View contentView) {
        Dialog dialog = createDialog(context, contentView);
        dialog.show();
        return dialog;
    }

    /**
     * Shows contentView with a cancel row under it; tapping the row dismisses the dialog.
     */
    public static Dialog showBottomDialog(Context context, View contentView, String cancelText) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFF5F5F5);
        // contentView is added here with no parent removal, so it must not already have a parent,
        // or addView throws IllegalStateException.
        layout.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView cancelView = new TextView(context);
        cancelView.setText(cancelText);
        cancelView.setTextSize(16);
        cancelView.setTextColor(0xFF333333);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setBackgroundResource(R.drawable.bg_bottom_dialog_item_normal_select);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 50));
        // The 8dp top margin lets the 0xFFF5F5F5 background show as a grey gap between the content
        // and the cancel row.
        params.topMargin = ScreenUtil.dp2px(context, 8);
        layout.addView(cancelView, params);
        // The dialog is created only once the layout is complete, and the click listener captures
        // that final dialog so the cancel row can dismiss it.
        final Dialog dialog = createDialog(context, layout);
        cancelView.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }
}
