/*
 * Setters and the Builder only store settings in fields. They become views once, the first time
 * prepare runs through create or show, so changes made after that are not shown. The layout is a
 * vertical LinearLayout holding either the custom view, or a title plus a padded content frame
 * with the content view or message. Below it come a divider and a 48dp button row when any button
 * text is set. Buttons are equally weighted TextViews, with a vertical line between them when both
 * exist.
 */
package com.baidu.crm.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.utils.ScreenUtil;

/**
 * Alert dialog with an optional title, a message or content view, and up to two buttons below a
 * divider. The views are built by prepare, which show also calls. A button tap reports the button
 * to its listener and then dismisses the dialog.
 */
public class CustomAlertDialog extends Dialog {
    public CharSequence title;
    public CharSequence message;
    /**
     * Applies to the message TextView only; a content view or custom view keeps its own gravity.
     */
    public int messageGravity = Gravity.CENTER;
    public View contentView;
    public View customView;
    public boolean titleHidden;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    /**
     * Colour resource ids; 0 means the default dark grey 0xFF333333 chosen in createButton.
     */
    public int positiveColorRes;
    public int negativeColorRes;
    /**
     * Set by the first prepare, so a later call, such as show after create, does not rebuild the
     * views or call setContentView again.
     */
    public boolean prepared;

    public CustomAlertDialog(Context context) {
        super(context);
        // Android requires requestWindowFeature before setContentView, which prepare calls, so it
        // is done here in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Stores the text for the title row instead of setting a window title, since the constructor
     * removed the window title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void hideTitle() {
        titleHidden = true;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Shown under the title in place of the message.
     */
    public void setView(View view) {
        contentView = view;
    }

    /**
     * Replaces title and message; only the buttons are added below it.
     */
    public void setCustomView(View view) {
        customView = view;
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public void setPositiveButtonColor(int colorRes) {
        positiveColorRes = colorRes;
    }

    /**
     * Builds the views from the settings made so far. Only the first call has an effect.
     */
    public void prepare() {
        if (prepared) {
            return;
        }
        // Set before the views are built, so the dialog counts as prepared from this point on.
        prepared = true;
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(ScreenUtil.dp2px(context, 270));
        // A custom view takes precedence: title, message and content view are all ignored while it
        // is set.
        if (customView != null) {
            detach(customView);
            root.addView(customView);
        } else {
            int padding = ScreenUtil.dp2px(context, 20);
            // A null or empty title adds no row, so the content frame starts at the top with its
            // own 20dp top padding.
            if (!titleHidden && !TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(17);
                titleView.setTextColor(Color.BLACK);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(padding, padding, padding, 0);
                root.addView(titleView);
            }
            FrameLayout content = new FrameLayout(context);
            content.setPadding(padding, padding, padding, padding);
            // The content view wins when both it and a message are set; with neither, the frame is
            // still added and shows only its padding, 40dp high in total.
            if (contentView != null) {
                detach(contentView);
                content.addView(contentView);
            } else if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(15);
                messageView.setTextColor(0xFF333333);
                messageView.setGravity(messageGravity);
                content.addView(messageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            root.addView(content);
        }
        // The divider and button row appear when at least one button text is non-null; an empty
        // string still counts and gives a blank button.
        if (negativeText != null || positiveText != null) {
            root.addView(createLine(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (negativeText != null) {
                buttons.addView(createButton(negativeText, negativeColorRes, negativeListener, BUTTON_NEGATIVE));
            }
            // The vertical divider goes in only when both buttons are present.
            if (negativeText != null && positiveText != null) {
                buttons.addView(createLine(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            if (positiveText != null) {
                buttons.addView(createButton(positiveText, positiveColorRes, positiveListener, BUTTON_POSITIVE));
            }
            // The row is fixed at 48dp. Each button has width 0 and weight 1, so two buttons split
            // the row evenly and a single one fills it.
            root.addView(buttons, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 48)));
        }
        setContentView(root);
    }

    @Override
    public void show() {
        // Builds the views here too, for a dialog that never went through Builder.create.
        prepare();
        super.show();
    }

    public final TextView createButton(CharSequence text, int colorRes, final DialogInterface.OnClickListener listener,
                                       final int which) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        // A non-zero colorRes is looked up as a colour resource, and Resources.NotFoundException
        // is thrown when there is none; 0 falls back to 0xFF333333.
        button.setTextColor(colorRes != 0 ? getContext().getResources().getColor(colorRes) : 0xFF333333);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // The listener runs before dismiss, so it still sees the dialog showing; with a null
        // listener the tap only dismisses.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(CustomAlertDialog.this, which);
            }
            dismiss();
        });
        return button;
    }

    /**
     * Width and height are raw pixels, not dp, so a 1 here draws a line one physical pixel thick.
     */
    public final View createLine(int width, int height) {
        View line = new View(getContext());
        line.setBackgroundColor(0xFFE6E6E6);
        line.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return line;
    }

    /**
     * A view inflated with a parent (attachToRoot true) has to leave it before it can be added.
     */
    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static class Builder {
        public CustomAlertDialog dialog;

        /**
         * The dialog exists from the start, and each Builder setter writes straight into it.
         */
        public Builder(Context context) {
            dialog = new CustomAlertDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            dialog.messageGravity = gravity;
            return this;
        }

        public Builder setView(View view) {
            dialog.setView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setNegativeButton(text, listener);
            return this;
        }

        public Builder setPositiveTextColor(int colorRes) {
            dialog.setPositiveButtonColor(colorRes);
            return this;
        }

        public Builder setNegativeTextColor(int colorRes) {
            // Writes the field directly, since the dialog has no setter for the negative colour.
            dialog.negativeColorRes = colorRes;
            return this;
        }

        public CustomAlertDialog create() {
            // Builds the views at once, so changes made on the dialog after create no longer show.
            dialog.prepare();
            return dialog;
        }
    }
}
