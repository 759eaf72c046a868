/*
 * Strip of RefundTabItemView steps built in code. addTab appends an equally weighted item keyed by
 * name, and selectTab marks progress up to a named tab. getLayoutId returns 0 and init is empty,
 * so children come only from addTab. selectTab and updateLineVisibility cast every child to
 * RefundTabItemView.
 */
package com.baidu.newbridge.trade.refund.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseLinearView;

public class RefundTabView extends BaseLinearView {

    public RefundTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return 0;
    }

    @Override
    public void init(Context context) {

    }

    public void addTab(String name, String title) {
        RefundTabItemView itemView = new RefundTabItemView(getContext());
        // The child count before addView is the new tab's zero-based index, so the third tab added
        // is numbered 3.
        itemView.bindData(name, getChildCount(), title);
        itemView.setSelected(false);
        // Width 0 with weight 1 gives each tab an equal share of the width in a horizontal layout.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        addView(itemView, layoutParams);
        // Lines are recomputed for every tab, because adding one changes which tab is last.
        updateLineVisibility();
    }

    public void selectTab(String name) {
        // A null or empty name keeps the current selection.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // tabs up to and including the matching one are selected, later ones are not
        boolean isSelected = true;
        // If no tab matches, every tab ends up selected. E.g. with tabs a, b, c and name b, tabs a
        // and b are selected and c is not.
        for (int i = 0; i < getChildCount(); i++) {
            RefundTabItemView tabItemView = (RefundTabItemView) getChildAt(i);
            if (name.equals(tabItemView.getTag())) {
                tabItemView.setSelected(isSelected);
                isSelected = false;
            } else {
                tabItemView.setSelected(isSelected);
            }
        }
    }

    public final void updateLineVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            RefundTabItemView tabItemView = (RefundTabItemView) getChildAt(i);
            // With three tabs, the first shows only its right line, the middle one shows both
            // lines, and the last shows only its left line.
            tabItemView.setLineVisible(i != 0, i != getChildCount() - 1);
        }
    }
}
