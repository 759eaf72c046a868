/*
 * Bottom-sheet actions for a phone number: a tip line, then a call item and a copy item, separated
 * by one-pixel dividers. showCallDialog builds the rows first, then shows the dialog, then tags
 * every row with that dialog. Each item's click handler uses that tag to dismiss the sheet after
 * running its action. createItemView yields either a bare text view or, when given an icon, a text
 * view wrapped in a centered row. Copying goes through the system clipboard and is confirmed with
 * a toast.
 */
package com.baidu.newbridge.main.im.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.poly.R;

public class CallDialog {

    public static void showCallDialog(final Context context, final String number) {
        // Inflated without a parent; the dialog helper hosts it later.
        View bottomView = LayoutInflater.from(context)
                .inflate(com.baidu.aipurchase.buyer.R.layout.bottom_show_call_dialog, null, false);
        final LinearLayout content = (LinearLayout) bottomView.findViewById(com.airbnb.lottie.R.id.content);
        // The order of addition sets the order on screen: tip, divider, call, divider, copy,
        // divider.
        content.addView(createTipView(context, number));
        content.addView(createDividerView(context));
        // The index is the child count at this moment: 2 here (tip and divider) and 4 for the copy
        // item, so neither gets the first-item background.
        content.addView(createItemView(context, "呼叫", 0, content.getChildCount(), number,
                new OnCallClickListener() {
            @Override
            public void onCallClick(int index, String number) {
                callNumber(context, index, number);
            }
        }));
        content.addView(createDividerView(context));
        content.addView(createItemView(context, "复制号码", 0, content.getChildCount(), number,
                new OnCallClickListener() {
            @Override
            public void onCallClick(int index, String number) {
                copyNumber(context, index, number);
            }
        }));
        content.addView(createDividerView(context));
        // The dialog exists only after the rows are built, so the rows cannot capture it and
        // receive it through their tags instead.
        final Dialog dialog = DialogUtils.showBottomDialog(context, bottomView, "取消");
        // each item dismisses the dialog it is tagged with
        for (int i = 0; i < content.getChildCount(); i++) {
            content.getChildAt(i).setTag(dialog);
        }

    }

    public static void callNumber(Context context, int index, String number) {
        // Hands the number to the dialling helper; index is not used here.
        CallUtils.callPhone(context, number);
    }


    public static void copyNumber(Context context, int index, String number) {
        copyToClipboard(context, number);
        // The toast follows the clipboard write within the same call.
        ToastUtil.showToast("复制成功");
    }


    public static void copyToClipboard(Context context, String str) {
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip; the label is metadata, not part of the copied text.
        ClipData mClipdata = ClipData.newPlainText("Label", str);
        mClipboardManager.setPrimaryClip(mClipdata);
    }

    public static TextView createTipView(Context context, String str) {
        TextView tipView = new TextView(context);
        // Full width, and it takes the first-item background since it sits on top.
        tipView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int p = ScreenUtil.dp2px(context, 20);
        tipView.setPadding(0, p, 0, p);
        tipView.setTextSize(12);
        tipView.setTextColor(context.getResources().getColor(com.baidu.aipurchase.buyer.R.color.bridge_text_light_gray));
        // The tip text is the number followed by a fixed suffix.
        tipView.setText(str + "可能是个电话号码，你可以");
        tipView.setBackgroundResource(com.baidu.aipurchase.buyer.R.drawable.bg_bottom_dialog_item_first_select);
        tipView.setGravity(Gravity.CENTER);
        return tipView;
    }


    public static View createDividerView(Context context) {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundResource(com.baidu.aipurchase.buyer.R.color.label_line);
        return view;
    }

    public static View createItemView(final Context context, String str, int icon, int index, final String number, final OnCallClickListener callListener) {
        TextView textView = new TextView(context);
        // Icon 0 means no drawable, so the text view itself becomes the full-width row.
        if (icon == 0) {
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            Drawable drawable = context.getResources().getDrawable(icon);
            // Compound drawables need explicit bounds; the intrinsic size draws the icon unscaled.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(20);
            // The text wraps its content here so the centering parent can place the icon and text
            // together.
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int p = ScreenUtil.dp2px(context, 18);
        textView.setPadding(0, p, 0, p);
        textView.setTextSize(16);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setText(str);
        textView.setGravity(Gravity.CENTER);

        if (icon == 0) {
            // Only index 0 gets the first-item background; any other value gets the normal one.
            if (index == 0) {
                textView.setBackgroundResource(com.baidu.aipurchase.buyer.R.drawable.bg_bottom_dialog_item_first_select);
            } else {
                textView.setBackgroundResource(com.baidu.crm.customui.R.drawable.bg_bottom_dialog_item_normal_select);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnCallClickListener callClickListener = callListener;
                    if (callClickListener != null) {
                        // The listener receives index 0 whatever index the row was built with.
                        callClickListener.onCallClick(0, number);
                    }
                    // The tag is read at click time, after showCallDialog has set it. A row that
                    // was never tagged simply skips the dismiss.
                    Dialog dialog = (Dialog) view.getTag();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            return textView;
        } else {
            // With an icon, this wrapper is the clickable, tagged view, since it is the one added
            // to the dialog content.
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);

            layout.addView(textView);

            if (index == 0) {
                layout.setBackgroundResource(com.baidu.aipurchase.buyer.R.drawable.bg_bottom_dialog_item_first_select);
            } else {
                layout.setBackgroundResource(com.baidu.crm.customui.R.drawable.bg_bottom_dialog_item_normal_select);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnCallClickListener callClickListener = callListener;
                    if (callClickListener != null) {
                        callClickListener.onCallClick(0, number);
                    }
                    Dialog dialog = (Dialog) view.getTag();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            return layout;
        }
    }

}
