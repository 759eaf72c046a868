/*
 * Provides a price range filter with two text fields, minimum and maximum. After every edit, a
 * field's watcher runs checkNum and, if the text passes, copies both fields into the two-slot
 * array and reports them as [min, max] through setSelect. isEmpty reads that array, so it reflects
 * the last values reported, not what is currently typed. onReset clears both fields; that triggers
 * the watchers, which write empty strings into the array and report them.
 */
package com.baidu.newbridge.search.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.toast.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class FilterPriceItemView extends FilterBaseView {


    private EditText smallEdit, bigEdit;

    /**
     * Slot 0 holds the minimum text and slot 1 the maximum text as they were last reported.
     */
    private String array[] = new String[2];
    private TextView title;

    public FilterPriceItemView(@NonNull Context context) {
        super(context);
    }

    public FilterPriceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterPriceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_filter_item_price, this, true);
        smallEdit = findViewById(R.id.edit_small);
        title = findViewById(R.id.title);
        bigEdit = findViewById(R.id.edit_big);
        smallEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When checkNum rewrites the text, its setText fires this watcher again with the
                // shortened value, and that second pass does the reporting.
                if (!checkNum(smallEdit)) {
                    return;
                }
                array[0] = smallEdit.getText().toString();
                array[1] = bigEdit.getText().toString();
                setSelect(Arrays.asList(array));
            }
        });
        bigEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!checkNum(bigEdit)) {
                    return;
                }
                array[0] = smallEdit.getText().toString();
                array[1] = bigEdit.getText().toString();
                setSelect(Arrays.asList(array));
            }
        });
        smallEdit.setSelected(false);
    }

    /**
     * Allows at most three decimal digits. For "12.34567" the split gives "12" and "34567"; the
     * fraction is longer than 3, so a toast is shown, the text becomes "12.345", and false is
     * returned. Input such as "12." splits into a single part and passes.
     */
    private boolean checkNum(EditText editText) {
        String str = editText.getText().toString();
        if (!TextUtils.isEmpty(str) && str.contains(".")) {
            String strArr[] = str.split("\\.");
            if (strArr.length > 1) {
                String back = strArr[1];
                if (!TextUtils.isEmpty(back) && back.length() > 3) {
                    ToastUtil.showToast("最多输入3位小数");
                    editText.setText(strArr[0] + "." + back.substring(0, 3));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void initData(String title, String type, List<String> data) {
        this.title.setText(title);
    }

    @Override
    public boolean onReset() {
        if (!TextUtils.isEmpty(smallEdit.getText().toString())
                || !TextUtils.isEmpty(bigEdit.getText().toString())) {
            // Each setText fires the field's watcher, so the cleared values are reported and the
            // array is left empty.
            smallEdit.setText("");
            bigEdit.setText("");
            // Returns true only when at least one field held text, meaning something was reset.
            return true;
        }
        return false;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(array[0]) && TextUtils.isEmpty(array[1]);
    }

    public void setFocusFalse() {
        smallEdit.clearFocus();
        bigEdit.clearFocus();
    }
}
