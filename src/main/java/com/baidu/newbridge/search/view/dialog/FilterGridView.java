/*
 * Lays out filter options as a grid of check boxes, three per row, and can animate between showing
 * only the first row and showing all rows. setData builds the rows, and addRow sums totalHeight as
 * it goes. setOpen and toggle animate between itemHeight and totalHeight. One shared listener
 * keeps checkedButtons in step with the boxes, clears earlier picks in radio mode, and reports the
 * selected texts through OnFilterGridItemChange.
 */
package com.baidu.newbridge.search.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.anim.AnimationUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FilterGridView extends LinearLayout {

    /**
     * Boxes that are currently checked, in the order they were checked. getSelectList reads their
     * texts in this order.
     */
    public List<CompoundButton> checkedButtons = new ArrayList<>();
    public String filterType;
    public boolean open;
    public OnFilterGridItemChange itemChangeListener;

    /**
     * Height of all rows plus the 10dp gaps between them, summed by addRow; this is the expanded
     * height.
     */
    public int totalHeight;
    /**
     * Height of one row, set to 40dp by setData; also the collapsed height.
     */
    public int itemHeight;
    /**
     * In radio mode, every earlier pick is unchecked first, so at most one box stays in
     * checkedButtons. After each change, the listener receives the full list of the boxes' shown
     * texts.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = (buttonView, isChecked) -> {
        if (FilterBaseView.TYPE_RADIO.equals(filterType)) {
            clearSelection();
        }
        if (isChecked) {
            checkedButtons.add(buttonView);
        } else {
            checkedButtons.remove(buttonView);
        }
        if (itemChangeListener != null) {
            itemChangeListener.onItemChange(isChecked, getSelectList());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    };

    public FilterGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<String> getSelectList() {
        List<String> list = new ArrayList<>();
        for (CompoundButton button : checkedButtons) {
            list.add(button.getText().toString());
        }
        return list;
    }

    public final void addCheckBox(LinearLayout parentView, String text) {
        CheckBox checkBox = new CheckBox(getContext());
        // A null button drawable removes the check mark, so the box is drawn by its background and
        // text color alone.
        checkBox.setButtonDrawable(null);
        checkBox.setText(text);
        checkBox.setEllipsize(TextUtils.TruncateAt.END);
        checkBox.setLines(1);
        checkBox.setSingleLine();
        checkBox.setBackgroundResource(R.drawable.filter_normal_item_check_bg);
        checkBox.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits each row into equal columns. Rows are padded to three
        // children so that column widths match across rows.
        LayoutParams checkParams = new LayoutParams(0, itemHeight);
        checkParams.weight = 1;
        if (parentView.getChildCount() == 0) {
            //每行第一列不加左边距
        } else {
            checkParams.setMargins(ScreenUtil.dp2px(getContext(), 10), 0, 0, 0);
        }
        checkBox.setLayoutParams(checkParams);
        // This padding is in pixels, while the margins use dp.
        checkBox.setPadding(20, 0, 20, 0);
        checkBox.setTextSize(12);
        checkBox.setChecked(false);
        checkBox.setTextColor(getResources().getColorStateList(R.color.filter_notmal_item_text_color));
        checkBox.setOnCheckedChangeListener(checkedListener);
        parentView.addView(checkBox);
    }

    /**
     * Each placeholder has the same weight and left margin as a check box, so the boxes in the
     * last row keep the width of those above.
     */
    public final void addPlaceholders(LinearLayout parentLayout, int count) {
        for (int i = 0; i < count; i++) {
            View space = new View(getContext());
            LayoutParams params = new LayoutParams(0, itemHeight);
            params.weight = 1;
            params.setMargins(ScreenUtil.dp2px(getContext(), 10), 0, 0, 0);
            space.setLayoutParams(params);
            parentLayout.addView(space);
        }
    }

    /**
     * Every row after the first adds a 10dp gap, and each row adds itemHeight. For example, three
     * rows give a totalHeight of 3 × 40dp plus 2 × 10dp, which is 140dp.
     */
    public final LinearLayout addRow() {
        LinearLayout rowLayout = new LinearLayout(getContext());
        LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (getChildCount() == 0) {
            //第一行
        } else {
            int marginTop = ScreenUtil.dp2px(getContext(), 10);
            //如果不是第一行，需要加上marginTop
            totalHeight += marginTop;
            linearLayoutParams.setMargins(0, marginTop, 0, 0);
        }
        rowLayout.setLayoutParams(linearLayoutParams);
        rowLayout.setOrientation(HORIZONTAL);
        addView(rowLayout);
        totalHeight += itemHeight;
        return rowLayout;
    }

    /**
     * Animates this view's height between one row and all rows, using AnimationUtils.
     */
    public final void animateHeight(boolean open) {
        if (open) {
            AnimationUtils.animateExpand(this, itemHeight, totalHeight, null);
        } else {
            AnimationUtils.animateExpand(this, totalHeight, itemHeight, null);
        }
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * The listener is detached while each box is unchecked, so checkedListener does not fire and
     * modify checkedButtons during this loop. The result says whether anything was checked before.
     */
    public boolean clearSelection() {
        boolean nonEmpty = !ListUtil.isEmpty(checkedButtons);
        for (CompoundButton button : checkedButtons) {
            button.setOnCheckedChangeListener(null);
            button.setChecked(false);
            button.setOnCheckedChangeListener(checkedListener);
        }
        checkedButtons.clear();
        return nonEmpty;
    }

    /**
     * Orientation is set even for empty data. With 7 options, this builds rows of 3, 3 and 1, with
     * two placeholders filling the last row.
     */
    public void setData(String filterType, List<String> data) {
        setOrientation(VERTICAL);
        if (ListUtil.isEmpty(data)) {
            return;
        }
        this.filterType = filterType;
        // The view starts collapsed at one row's height, which matches open being false.
        itemHeight = ScreenUtil.dp2px(getContext(), 40);
        updateHeight();
        //每行显示3个
        int rowItemCount = 3;
        LinearLayout rowLayout = addRow();
        for (String text : data) {
            if (rowLayout.getChildCount() == rowItemCount) {
                //每行rowItemCount个Item，新开一行
                rowLayout = addRow();
            }
            addCheckBox(rowLayout, text);
        }
        if (rowLayout.getChildCount() < rowItemCount) {
            //最后一行不足时用空白占位
            addPlaceholders(rowLayout, rowItemCount - rowLayout.getChildCount());
        }
    }

    /**
     * Creates MATCH_PARENT layout params if the view has none yet, so the height is set even
     * before the view has a parent.
     */
    public final void updateHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        } else {
            layoutParams.height = itemHeight;
        }
        setLayoutParams(layoutParams);
    }

    public void toggle() {
        setOpen(!open);
    }

    public void setOnFilterGridItemChange(OnFilterGridItemChange listener) {
        this.itemChangeListener = listener;
    }

    /**
     * Animates only when the state actually changes, so repeated calls with the same value show
     * nothing.
     */
    public void setOpen(boolean open) {
        if (this.open != open) {
            animateHeight(open);
        }
        this.open = open;
    }
}
