/*
 * Wraps an EditText with a clear button to make one form field that reads and writes its value
 * through getText and setText. Every edit goes through afterTextChanged, which toggles the clear
 * icon, hands the text to saveCache and then notifies the input listener. Focus changes store the
 * focus state as a view tag that afterTextChanged reads, so the clear icon appears only while the
 * field has focus and showClean is true. Callers stack input filters with addFilter,
 * addRegexFilter and addLengthFilter, which drop or trim typed text and show a toast tip.
 */
package com.baidu.newbridge.main.enquiry.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.main.enquiry.base.BaseEnquiryValueView;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Desc 询报价单组件Text
 */
public class EnquiryEditText extends BaseEnquiryValueView {

    public EditText edit;
    public ImageView cleanView;
    public OnEditorFocusChangedListener focusChangedListener;
    public OnEditorInputChangedListener inputChangedListener;
    /**
     * Gates both places that show the clear icon; setting it to false later does not hide an icon
     * that is already visible.
     */
    public boolean showClean = true;

    public EnquiryEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EnquiryEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.enquiry_edit_view_layout, this, true);
        edit = findViewById(com.baidu.crm.customui.R.id.edit);
        cleanView = findViewById(R.id.clean);
        cleanView.setVisibility(GONE);
        // Next is the default keyboard action; setOnEditorDownListener switches it to Send.
        edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cleanView.setOnClickListener(v -> clearText(v));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    cleanView.setVisibility(GONE);
                } else {
                    // The focus tag stays null until the first focus change, so text set before
                    // the field is ever focused does not show the clear icon.
                    Object object = edit.getTag(R.id.tag_secound);
                    if (object != null && (Boolean) object && showClean) {
                        cleanView.setVisibility(VISIBLE);
                    }
                }
                // Runs for every change, including setText and clearText, not only for typing.
                saveCache(edit.getText().toString());
                if (inputChangedListener != null) {
                    inputChangedListener.onInputChanged(edit.getText().toString());
                }
            }
        });
        edit.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        edit.setOnTouchListener((v, event) -> onEditTouch(v, event));
    }

    public EditText getEdit() {
        return edit;
    }

    @Override
    public String getText() {
        return edit.getText().toString();
    }

    /**
     * Appends rather than replaces, so earlier filters keep running; Android applies filters in
     * array order, each one getting the previous filter's output.
     */
    public final void addFilter(InputFilter inputFilter) {
        InputFilter[] filters = edit.getFilters();
        if (filters == null) {
            filters = new InputFilter[]{inputFilter};
        } else {
            filters = Arrays.copyOf(filters, filters.length + 1);
            filters[filters.length - 1] = inputFilter;
        }
        edit.setFilters(filters);
    }

    private void clearText(View view) {
        edit.setText("");
    }

    public void setFocusChangedListener(OnEditorFocusChangedListener focusChangedListener) {
        this.focusChangedListener = focusChangedListener;
    }

    public void setHint(String hint) {
        edit.setHint(hint);
        try {
            // The selection index is counted in the field's text, not the hint, so a text shorter
            // than the hint makes setSelection throw; the exception is printed and ignored.
            edit.setSelection(hint.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInputChangedListener(OnEditorInputChangedListener inputChangedListener) {
        this.inputChangedListener = inputChangedListener;
    }

    public void setInputType(int type) {
        edit.setInputType(type);
    }

    public void setOnEditorDownListener(OnEditorDownListener downListener) {
        edit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Changes the keyboard action to Send so that onEditorAction sees IME_ACTION_SEND and
        // calls the listener.
        edit.setOnEditorActionListener((v, actionId, event) ->
                onEditorAction(downListener, v, actionId, event));
    }

    public void setSelection(int position) {
        edit.setSelection(position);
    }

    public void setShowClean(boolean showClean) {
        this.showClean = showClean;
    }

    @Override
    public void setText(String value) {
        edit.setText(value);
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            cleanView.setVisibility(GONE);
        } else if (!TextUtils.isEmpty(edit.getText().toString()) && showClean) {
            cleanView.setVisibility(VISIBLE);
        }
        // onFocusChanged runs on every focus change and refreshes this Boolean, which
        // afterTextChanged reads as the current focus state.
        edit.setTag(R.id.tag_secound, hasFocus);
        if (focusChangedListener != null) {
            focusChangedListener.onFocusChanged(v, hasFocus);
        }
    }

    /**
     * Appends a repeat count equal to the input length, so "[0-9]" with input "123" becomes
     * "[0-9]{3}"; since the match must span that many class characters, find succeeds only if the
     * whole input fits the class. An empty or null regEx accepts everything.
     */
    public final boolean matchesPattern(String input, String regEx) {
        if (TextUtils.isEmpty(regEx)) return true;
        Pattern pattern = Pattern.compile(regEx + "{" + input.length() + "}");
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    public static boolean onEditorAction(OnEditorDownListener downListener,
                                         TextView textView,
                                         int actionId,
                                         KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND && downListener != null) {
            downListener.onEditorAction();
        }
        // Returning false lets the EditText also run its default handling for the action.
        return false;
    }

    private CharSequence filterInput(String regEx, String tips, CharSequence source, int start,
                                     int end, Spanned dest, int dstart, int dend) {
        // Only the inserted chunk is checked, not the whole text; a deletion passes an empty
        // source, which becomes "{0}" and always matches, so deleting is never blocked.
        if (!matchesPattern(source.toString(), regEx)) {
            ToastUtil.showToast(tips);
            return "";
        }
        return source;
    }

    public void addRegexFilter(String regEx, String tips) {
        addFilter((source, start, end, dest, dstart, dend) ->
                filterInput(regEx, tips, source, start, end, dest, dstart, dend));
    }

    public void addLengthFilter(int max, String tips) {
        int length = max;
        addFilter(new InputFilter.LengthFilter(length) {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The tip shows only when the field is already full and the edit is an insertion
                // without a selection to replace; super.filter still trims the text, so with max
                // 11 and 11 digits present a twelfth digit is dropped.
                if (dest.length() >= length && dstart == dend) {
                    ToastUtil.showToast(tips);
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        });
    }

    private boolean onEditTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            edit.setCursorVisible(true);
        }
        // Returning false passes the touch on to the EditText; touching brings back a cursor
        // hidden by hideCursor.
        return false;
    }

    public void hideCursor() {
        edit.setCursorVisible(false);
    }
}
