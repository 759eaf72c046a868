/*
 * Builds one search tab: a single-line title stacked over a 2dp-tall indicator bar, both centered
 * horizontally. The parent tab strip calls setSelect to switch between bold text with a visible
 * indicator and normal text with a hidden one. updateStyle can restyle the colors. initView
 * creates textView and indicator, and every other method uses them.
 */
package com.baidu.newbridge.search.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;

public class SearchTabItemView extends LinearLayout {

    public TextView textView;
    public View indicator;

    /**
     * Uses 8dp of space between the title and the indicator.
     */
    public SearchTabItemView(@NonNull Context context, String title) {
        super(context);
        initView(context, title, 8);
    }

    public SearchTabItemView(@NonNull Context context, String title, int bottomSpace) {
        super(context);
        initView(context, title, bottomSpace);
    }

    public final void initView(Context context, String title, int bottomSpace) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        textView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(title);
        textView.setTextColor(getResources().getColorStateList(R.color.search_tab_item_text_color));
        textView.setLines(1);
        textView.setTextSize(16);
        // bottomSpace is in dp and becomes padding under the text, which sets the gap above the
        // indicator.
        textView.setPadding(0, 0, 0, ScreenUtil.dp2px(context, bottomSpace));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(textView);
        indicator = new View(context);
        indicator.setBackgroundResource(com.baidu.crm.customui.R.color.customer_theme_color);
        // The indicator width is measured only once, from the title at 16sp at this moment, so it
        // matches the text width as first laid out.
        indicator.setLayoutParams(new LayoutParams(ViewUtils.measureWidth(textView), ScreenUtil.dp2px(context, 2)));
        addView(indicator);
    }

    /**
     * Both arguments are resource ids: a color state list for the text and a background for the
     * indicator.
     */
    public void updateStyle(int textColorRes, int indicatorResId) {
        textView.setTextColor(getResources().getColorStateList(textColorRes));
        indicator.setBackgroundResource(indicatorResId);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setSelect(boolean select) {
        // 当前选中的tab不能再点击
        textView.setEnabled(select ? false : true);
        if (select) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            indicator.setVisibility(VISIBLE);
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // INVISIBLE rather than GONE keeps the indicator's 2dp of height, so tabs do not shift
            // vertically when the selection changes.
            indicator.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置文字大小
     *
     * @param size 单位为sp
     */
    public void setTextSize(int size) {
        textView.setTextSize(size);
    }
}
