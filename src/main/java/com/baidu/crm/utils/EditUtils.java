/*
 * Keeps symbol characters out of an EditText. One method builds an InputFilter that rejects any
 * typed or pasted chunk containing a surrogate or other-symbol character and shows a toast naming
 * the field. The other method appends that filter after the filters the field already has.
 */
package com.baidu.crm.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.baidu.crm.utils.toast.ToastUtil;

/**
 * 编辑栏工具类
 */
public class EditUtils {

    /**
     * 创建过滤特殊字符的InputFilter
     */
    public static InputFilter createSpecialCharFilter(final String editName) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    // One bad character drops the whole inserted chunk, because returning ""
                    // replaces source[start, end) with nothing. Pasting "ab" followed by an emoji,
                    // whose UTF-16 halves are surrogates, inserts none of it.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        ToastUtil.showToast(editName + "不能包含特殊符号");
                        return "";
                    }
                }
                return source;
            }
        };
    }

    /**
     * 为编辑栏添加过滤特殊字符的filter
     */
    public static void addSpecialCharFilter(EditText editText, String editName) {
        InputFilter myFilter = createSpecialCharFilter(editName);
        InputFilter[] filters = editText.getFilters();
        if (filters == null) {
            editText.setFilters(new InputFilter[]{myFilter});
        } else {
            // Existing filters keep their order and the new one runs last. Each call appends
            // another new filter.
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[newFilters.length - 1] = myFilter;
            editText.setFilters(newFilters);
        }
    }
}
