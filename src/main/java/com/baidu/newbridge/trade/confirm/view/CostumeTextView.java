/*
 * Builds a labeled input row: a title TextView next to an EditText, styled by the XML attributes
 * that initAttrs stores in fields and init applies to the inflated views. The field is disabled
 * unless the enabled attribute is true. The cursor hides on the keyboard's done action and
 * reappears on tap. Every text change is passed as a string to the registered TextInputListener.
 * Callers can stack InputFilters to cap the length or reject emoji, with a toast when input is
 * refused.
 */
package com.baidu.newbridge.trade.confirm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.toast.ToastUtil;

public class CostumeTextView extends BaseLinearView {
    public String title;
    public String text;
    public String hint;
    /**
     * initAttrs overwrites these -1 values with its own defaults whenever it reads the attributes.
     */
    public int titleColor = -1;
    public int textColor = -1;
    public int hintColor = -1;
    public float titleSize = -1;
    public float textSize = -1;
    /**
     * The attribute default is also false, so the field stays read-only unless the XML turns it
     * on.
     */
    public boolean enabled = false;
    public EditText contentEditText;
    public TextView titleTextView;
    /**
     * Set through setTextInputListener; while it is null, text changes are ignored.
     */
    public TextInputListener textInputListener;

    public CostumeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CostumeTextView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_costume_text_view;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        super.initAttrs(context, attrs);
        // The integer indexes pick entries of the costume_text_view styleable array by position,
        // so they must match that array's attribute order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.costume_text_view);
        titleColor = ta.getColor(3,
                context.getResources().getColor(R.color._FF333333));
        hintColor = ta.getColor(1,
                context.getResources().getColor(R.color._FF999999));
        textColor = ta.getColor(6,
                context.getResources().getColor(R.color._FF999999));

        // Sizes are read as integers with a default of 10 and stored as floats; setTextSize in
        // init treats them as sp.
        titleSize = ta.getInteger(4, 10);
        textSize = ta.getInteger(7, 10);
        // getString gives null for an absent attribute; init skips empty hint and text but passes
        // the title straight to setText.
        title = ta.getString(5);
        text = ta.getString(8);
        hint = ta.getString(2);
        enabled = ta.getBoolean(0, false);
        ta.recycle();
    }

    @Override
    public void init(Context context) {

        titleTextView = ((TextView) findViewById(R.id.describe));
        contentEditText = ((EditText) findViewById(R.id.content));

        titleTextView.setTextColor(titleColor);
        titleTextView.setTextSize(titleSize);
        titleTextView.setText(title);
        contentEditText.setTextColor(textColor);
        contentEditText.setHintTextColor(hintColor);
        contentEditText.setTextSize(textSize);
        if (!TextUtils.isEmpty(hint)) {
            contentEditText.setHint(hint);
        }
        if (!TextUtils.isEmpty(text)) {
            contentEditText.setText(text);
        }
        // This only disables the field and never re-enables it, so an enabled row keeps the state
        // its layout gave it.
        if (!enabled) {
            contentEditText.setEnabled(false);
        }

        // Hide the cursor once the keyboard's "done" action is pressed
        contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for done still runs after the cursor is hidden.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    contentEditText.setCursorVisible(false);
                }
                return false;
            }
        });
        // Tapping the field undoes the cursor hiding done by the editor action.
        contentEditText.setOnClickListener(this::showCursor);

        // The watcher is added after the initial setText, so the attribute text does not reach the
        // listener, but later edits and setRightText calls do.
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textInputListener != null) {
                    textInputListener.onInputChanged(s.toString());
                }
            }
        });
    }


    private void showCursor(View view) {
        contentEditText.setCursorVisible(true);

    }

    /**
     * Reads the live content, which may differ from the text field that holds the attribute value.
     */
    public String getRightText() {
        return contentEditText.getText().toString();
    }

    /**
     * Appends the filter to the filters already set on the input field.
     */
    public final void addFilter(InputFilter filter) {
        // Copies the current filters into an array one slot longer and puts the new filter last,
        // so filters run in the order added: a length limit followed by the emoji rule gives
        // [LengthFilter, emoji filter].
        InputFilter[] oldFilters = contentEditText.getFilters();
        InputFilter[] filters;
        if (oldFilters == null) {
            filters = new InputFilter[]{filter};
        }
        else {
            filters = new InputFilter[oldFilters.length + 1];
            System.arraycopy(oldFilters, 0, filters, 0, oldFilters.length);
            filters[filters.length - 1] = filter;
        }
        contentEditText.setFilters(filters);
    }

    /**
     * Limits the input length and shows the message when more is typed at the limit.
     */
    public void addLengthLimit(final int length, final String message) {
        addFilter(new InputFilter.LengthFilter(length) {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // The toast shows only when the field already holds length characters and the edit
                // is a pure insertion (dstart == dend). For example, with a limit of 11 and 11
                // characters present, typing one more shows the message. A deletion, or a paste
                // that is only cut short below the limit, shows nothing.
                if (dest.length() >= length && dstart == dend) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(message);
                    }
                }
                // Trimming is left to LengthFilter, which returns an empty string when there is no
                // room left.
                return super.filter(source, start, end, dest, dstart, dend);
            }
        });
    }

    /**
     * Rejects input containing emoji or other symbols; the name is used in the toast.
     */
    public void setExpectEmojiRule(final String name) {
        addFilter(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1,
                                       Spanned spanned, int i2, int i3) {
                // Only the inserted range [i, i1) is scanned; text already in the field is not
                // rechecked.
                for (int j = i; j < i1; j++) {
                    int type = Character.getType(charSequence.charAt(j));
                    // Characters outside the Basic Multilingual Plane arrive as surrogate pairs,
                    // and each half has type SURROGATE; many other pictographs are OTHER_SYMBOL.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        ToastUtil.showToast(name + "\u4e0d\u80fd\u5305\u542b\u7279\u6b8a\u7b26\u53f7");
                        // Returning an empty string drops the whole insertion, not just the
                        // offending characters; returning charSequence unchanged accepts it as
                        // typed.
                        return "";
                    }
                }
                return charSequence;
            }
        });
    }

    /**
     * Because the text watcher is already attached, this also notifies the TextInputListener.
     */
    public void setRightText(final String text) {
        contentEditText.setText(text);
    }


    public void setTextInputListener(TextInputListener textInputListener) {
        this.textInputListener = textInputListener;
    }

    public interface TextInputListener {
        void onInputChanged(String text);
    }
}
