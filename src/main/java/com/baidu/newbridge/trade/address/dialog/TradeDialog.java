/*
 * Shows a centered dialog with a close button, cancel and confirm buttons, a title and a message.
 * Callers set the texts and listeners through the setters before the dialog is first created,
 * because onCreate reads those fields once to fill the views; the setters only store values and
 * never touch the views. Each of the two buttons dismisses the dialog first and then forwards the
 * click to its listener if one is set, while the close button only dismisses. show and dismiss
 * catch and print any exception from the base Dialog instead of passing it on.
 */
package com.baidu.newbridge.trade.address.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;

public class TradeDialog extends Dialog {

    /**
     * Runs after the dialog is dismissed when the confirm button is clicked; null means the click
     * only dismisses.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;
    public TextView titleView;
    public TextView msgView;
    public TextView cancelView;
    public TextView confirmView;
    /**
     * Copied into the views in onCreate; a null or empty value leaves that view's layout text and
     * visibility as they are.
     */
    public String titleText;
    public String messageText;
    /**
     * When non-null, this is shown in the message view in place of messageText.
     */
    public SpannableStringBuilder spannableMessage;
    public String cancelText;
    public String confirmText;

    public TradeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void show() {
        // An exception from the base show is printed and not rethrown, so a failed show returns
        // normally to the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Because a failing dismiss is swallowed here, the button handlers still go on to call
        // their listeners.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the window width to ScreenUtil.e(context) minus twice ScreenUtil.b(context, 30), with
     * wrap-content height, center gravity and half dimming behind. For example, if e returns 1080
     * and b returns 90, the padding is 180 and the width is 900.
     */
    public final void setupWindow() {
        int padding = ScreenUtil.b(getContext(), 30) * 2;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.e(getContext()) - padding;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.bg_address_list_delete_dialog);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setSpannableMessage(SpannableStringBuilder spannableMessage) {
        this.spannableMessage = spannableMessage;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Null or empty text leaves the view untouched, keeping its layout default; otherwise it sets
     * the text and forces the view visible.
     */
    public final void setTextIfNotEmpty(TextView view, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trade_layout);
        setupWindow();
        // The close button dismisses without calling either listener.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancelView = findViewById(com.baidu.swan.apps.R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the listener, so the listener is called with the dialog
                // already dismissed.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
            }
        });
        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });
        // Both buttons get the same width, 27 percent of ScreenUtil.e(context) truncated to int;
        // for example, 1080 gives 291.6, stored as 291.
        final int SPACE_WIDTH = (int) (ScreenUtil.e(getContext()) * 0.27f);
        cancelView.getLayoutParams().width = SPACE_WIDTH;
        confirmView.getLayoutParams().width = SPACE_WIDTH;
        titleView = findViewById(androidx.media.R.id.text);
        msgView = findViewById(R.id.msg);
        setTextIfNotEmpty(titleView, titleText);
        // A non-null spannable wins even when it is empty; in that case messageText is ignored and
        // the message view keeps its layout state.
        setTextIfNotEmpty(msgView, spannableMessage == null ? messageText : spannableMessage);
        setTextIfNotEmpty(cancelView, cancelText);
        setTextIfNotEmpty(confirmView, confirmText);
        // Only touches outside are blocked; the back key can still cancel, since setCancelable
        // keeps Dialog's default.
        setCanceledOnTouchOutside(false);
    }

}
