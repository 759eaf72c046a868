/*
 * A tab cell stacking a one-line label above an indicator line in a vertical layout. setSelect
 * switches the label's selected state, boldness, size and line visibility. A disabled label can be
 * shown as unselected but is never shown as selected. Sizes and colors set after construction
 * replace the defaults used by init.
 */
package com.baidu.crm.customui.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ScreenUtil;

public class SelectTabItemView extends LinearLayout {
    public View line;
    public TextView textView;
    public int textSize = 13;
    public int selectedTextSize = 14;
    public boolean selectBold = true;
    public boolean unSelectBold = false;

    public SelectTabItemView(@NonNull Context context, String text) {
        super(context);
        init(context, text);
    }

    public final void init(Context context, String text) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        textView = new TextView(context);
        // Height 0 with weight 1 lets the label take all the height the line does not use.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        layoutParams.weight = 1;
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextColor(getResources().getColorStateList(R.color.search_tab_item_text_color));
        textView.setLines(1);
        textView.setTextSize(textSize);
        textView.setGravity(Gravity.CENTER);
        // The title is kept under a keyed tag so it does not clash with the plain tag
        // SelectTabView sets on this cell.
        textView.setTag(R.id.tag_first, text);
        addView(textView);
        line = new View(context);
        line.setBackgroundResource(R.drawable.bg_boss_tab_select_line);
        line.setLayoutParams(new LayoutParams(ScreenUtil.dp2px(context, 40.0f), ScreenUtil.dp2px(context, 4.0f)));
        addView(line);
    }

    /**
     * Moving the line to index 0 places it above the label in the vertical stack.
     */
    public void bringLineToFront() {
        removeView(line);
        addView(line, 0);
    }

    /**
     * Only the unselected size is applied now; selectedTextSize takes effect at the next
     * setSelect(true).
     */
    public void setSizes(int textSize, int selectedTextSize, int lineWidth, int lineHeight) {
        this.selectedTextSize = selectedTextSize;
        setTextSize(textSize);
        line.setLayoutParams(new LayoutParams(ScreenUtil.dp2pxNoContext(lineWidth), ScreenUtil.dp2pxNoContext(lineHeight)));
    }

    public void setColors(int textColor, int lineDrawable) {
        textView.setTextColor(getResources().getColorStateList(textColor));
        line.setBackgroundResource(lineDrawable);
    }

    public View getLine() {
        return line;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // setSelect checks the label's enabled flag, so it is kept in step with the cell's.
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    public void setSelect(boolean status) {
        // A disabled cell only ever falls back to the unselected look; a request to select it is
        // ignored and its selected state is left unchanged.
        if (!textView.isEnabled()) {
            if (!status) {
                line.setVisibility(View.INVISIBLE);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(textSize);
            }
            return;
        }
        // Selection state is set on both the label and the cell, and the label's color state list
        // reacts to it.
        textView.setSelected(status);
        super.setSelected(status);
        if (status) {
            if (selectBold) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            textView.setTextSize(selectedTextSize);
            line.setVisibility(View.VISIBLE);
        } else {
            // unSelectBold keeps unselected labels bold; otherwise they return to normal weight.
            if (unSelectBold) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            textView.setTextSize(textSize);
            line.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectBold(boolean selectBold) {
        this.selectBold = selectBold;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textView.setTextSize(textSize);
    }

    public void setUnSelectBold(boolean unSelectBold) {
        this.unSelectBold = unSelectBold;
    }
}
