/*
 * Shows one specification value as a tappable chip with an optional quantity badge. setData copies
 * the item into the views: the selected item's name is disabled, and a non-zero select number
 * appears as a badge. A tap on the name forwards the bound item to selectListener, then reports
 * the click to the auto-track helper.
 */
package com.baidu.newbridge.detail.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.R;

import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.detail.model.GoodsSpecificationItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SpecificationTextView extends BaseLinearView {

    public TextView nameText, numberText;
    public GoodsSpecificationItem goodsSpecificationItem;
    public OnGoodsSpecificationSelectListener selectListener;

    public SpecificationTextView(@NonNull Context context) {
        super(context);
    }

    public SpecificationTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecificationTextView(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.aipurchase.buyer.R.layout.view_specification_textview;
    }

    @Override
    public void init(Context context) {
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        setClipToPadding(false);
        nameText = (TextView) findViewById(R.id.text);
        numberText = (TextView) findViewById(com.baidu.aipurchase.buyer.R.id.number_select);
        // Only the name text is clickable; the badge has no click handler.
        nameText.setOnClickListener(view -> onItemClick(view));
    }

    @SensorsDataInstrumented
    private void onItemClick(View v) {
        // Nothing is forwarded until setData has bound an item.
        if (selectListener != null && goodsSpecificationItem != null) {
            selectListener.onSpecificationSelected(goodsSpecificationItem);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public GoodsSpecificationItem getGoodsSpecificationItem() {
        return goodsSpecificationItem;
    }

    public void setGoodsSpecificationItem(GoodsSpecificationItem goodsSpecificationItem) {
        this.goodsSpecificationItem = goodsSpecificationItem;
    }

    public OnGoodsSpecificationSelectListener getGoodsSpecificationSelectListener() {
        return selectListener;
    }

    public void setGoodsSpecificationSelectListener(OnGoodsSpecificationSelectListener listener) {
        this.selectListener = listener;
    }

    public void setData(GoodsSpecificationItem item) {
        goodsSpecificationItem = item;
        nameText.setText(item.getOptionValue());
        // Selected chips are shown disabled and unselected ones enabled.
        setViewEnable(!item.isSelect());
        if (item.getSelectNumber() != 0) {
            // Before the badge appears, the chip is pinned to the name's measured width if it is
            // still wrap-content. For example, a 120px name fixes the chip at 120px, matching the
            // width the row layout used. The pin is kept for later binds.
            int w = ViewUtils.getViewWidth(nameText);
            if (w != 0 && getLayoutParams().width == LayoutParams.WRAP_CONTENT) {
                getLayoutParams().width = w;
            }
            // Counts above 999 show "N": 1000 shows N, while 999 shows 999.
            if (item.getSelectNumber() > 999) {
                numberText.setText("N");
            } else {
                numberText.setText(String.valueOf(item.getSelectNumber()));
            }
            // Badge width is the text width plus horizontal padding, but never below the minimum
            // width. For example, 20px of text with 8px padding on each side gives 36px, raised to
            // the minimum if that is larger.
            int size = (int) numberText.getPaint().measureText(numberText.getText().toString())
                    + numberText.getPaddingLeft() + numberText.getPaddingRight();
            numberText.getLayoutParams().width = Math.max(size, numberText.getMinWidth());
            numberText.setVisibility(VISIBLE);
        } else {
            // A zero count hides the badge; the pinned chip width is not reset.
            numberText.setVisibility(GONE);
        }
    }

    public void setViewEnable(boolean state) {
        nameText.setEnabled(state);
    }

}
