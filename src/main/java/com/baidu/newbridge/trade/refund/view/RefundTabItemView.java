/*
 * One step of a numbered tab strip. bindData labels the step with its one-based position and a
 * title, and stores the key as the view tag that RefundTabView.selectTab compares against.
 * setSelected swaps the number for a selected icon, and setLineVisible shows or hides the
 * connector line on each side.
 */
package com.baidu.newbridge.trade.refund.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;

/**
 * 退款 - tab项
 *
 */
public class RefundTabItemView extends BaseView {

    public RefundTabItemView(@NonNull Context context) {
        super(context);
    }

    public RefundTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assigned in init; bindData, setSelected and setLineVisible write to them without null
     * checks.
     */
    public TextView numText;
    public TextView titleText;
    public ImageView selectedIcon;
    public View leftLine;
    public View rightLine;

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_order_refund_tab_item;
    }

    @Override
    public void init(Context context) {
        numText = findViewById(R.id.num_text);
        titleText = findViewById(R.id.text);
        selectedIcon = findViewById(R.id.image);
        leftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
    }

    public void bindData(String key, int index, String title) {
        // index is zero-based, so the tab at index 0 shows 1.
        numText.setText(String.valueOf(index + 1));
        titleText.setText(title);
        // The key goes into the tag, not the text, so two tabs with the same title are still told
        // apart.
        setTag(key);
    }

    public void setLineVisible(boolean left, boolean right){
        if (left) {
            leftLine.setVisibility(VISIBLE);
        } else {
            leftLine.setVisibility(GONE);
        }
        if (right) {
            rightLine.setVisibility(VISIBLE);
        } else {
            rightLine.setVisibility(GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            selectedIcon.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden widget's space, so the layout does not
            // reflow when the selection changes.
            numText.setVisibility(INVISIBLE);
        } else {
            numText.setVisibility(VISIBLE);
            selectedIcon.setVisibility(INVISIBLE);
        }
    }
}
