// Stand-in for the maker's closed payment SDK (poly cashier): its plain dialog, a title, a text
// (left out when empty) and one or two buttons whose listeners get the dialog.
package com.baidu.poly.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonDialog extends Dialog {

    public interface OnButtonClinckListener {
        void onClick(Dialog dialog);
    }

    public abstract static class ButtonViewEntity {
        public abstract String getButtonText();

        public abstract OnButtonClinckListener getClickListener();
    }

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Lays the dialog out top down; extra (may be null) goes between the text and the buttons.
     */
    public void setUp(CharSequence title, CharSequence content, View extra, ButtonViewEntity... buttons) {
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(text(context, title, 17));
        if (!TextUtils.isEmpty(content)) {
            root.addView(text(context, content, 14));
        }
        if (extra != null) {
            root.addView(extra);
        }
        LinearLayout row = new LinearLayout(context);
        for (ButtonViewEntity entity : buttons) {
            Button button = new Button(context);
            button.setText(entity.getButtonText());
            OnButtonClinckListener listener = entity.getClickListener();
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(this);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        setContentView(root);
    }

    public static TextView text(Context context, CharSequence text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        return view;
    }

    public static class Builder {
        public CharSequence title = "";
        public CharSequence content = "";
        public ButtonViewEntity[] buttons = {};

        public Builder setTitleText(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setButtonEntity(ButtonViewEntity left, ButtonViewEntity right) {
            buttons = new ButtonViewEntity[]{left, right};
            return this;
        }

        public Builder setSingleButtonEntity(ButtonViewEntity button) {
            buttons = new ButtonViewEntity[]{button};
            return this;
        }

        public CommonDialog build(Context context) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setUp(title, content, null, buttons);
            return dialog;
        }
    }
}
