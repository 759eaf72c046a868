/*
 * Builds its child views in code in a fixed left-to-right order (icon, title, tip badge, right
 * text, arrow), then fills them through setLabelData. The title takes all spare width by weight,
 * which pushes the badge, right text and arrow to the right edge. setTip both updates the badge
 * and writes the tip back into the current LabelData, so the data stays in step with what is
 * shown.
 */
package com.baidu.crm.customui.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.utils.ScreenUtil;

/**
 * Row with icon, title, right text, tip badge and an arrow.
 */
public class LabelItemView extends LinearLayout implements BaseLabelView {

    public LabelData labelData;
    public ImageView iconView;
    public TextView titleView;
    public TextView rightView;
    public TextView tipView;

    public LabelItemView(Context context, LabelData labelData) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = ScreenUtil.dp2px(context, 16);
        setPadding(padding, 0, padding, 0);
        // The row is at least 52dp high and grows if its content needs more.
        setMinimumHeight(ScreenUtil.dp2px(context, 52));

        iconView = new ImageView(context);
        int iconSize = ScreenUtil.dp2px(context, 20);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = ScreenUtil.dp2px(context, 12);
        addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(15);
        // Width 0 with weight 1 makes the title absorb all the leftover width of the row.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(10);
        tipView.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#EF1F1F"));
        // An 8dp corner radius gives a 16dp-high badge fully rounded ends and turns the 8dp dot
        // into a circle.
        badge.setCornerRadius(ScreenUtil.dp2px(context, 8));
        tipView.setBackground(badge);
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightView = new TextView(context);
        rightView.setTextColor(Color.parseColor("#999999"));
        rightView.setTextSize(13);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.parseColor("#CCCCCC"));
        arrow.setPadding(ScreenUtil.dp2px(context, 8), 0, 0, 0);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Runs last, so every child view exists when the data fills it.
        setLabelData(labelData);
    }

    @Override
    public View getLabelView() {
        return this;
    }

    @Override
    public LabelData getLabelData() {
        return labelData;
    }

    @Override
    public void setLabelData(LabelData labelData) {
        this.labelData = labelData;
        // With null data the child views keep whatever they showed before, and getViewTag then
        // reports -1.
        if (labelData == null) {
            return;
        }
        // An icon of 0 sets the icon view to GONE, which also drops its 12dp margin, so the title
        // moves left into its place.
        if (labelData.iconRes != 0) {
            iconView.setImageResource(labelData.iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        titleView.setText(labelData.title);
        rightView.setText(labelData.rightText);
        setTip(labelData.tip);
    }

    public void setTip(String tip) {
        if (labelData != null) {
            // Written before the visibility check, so clearing the tip with null or "0" is
            // recorded in the data as well.
            labelData.tip = tip;
        }
        if (TextUtils.isEmpty(tip) || "0".equals(tip)) {
            tipView.setVisibility(GONE);
            return;
        }
        // "-1" gives an empty 8dp dot; any other value, for example "5", shows that text in a
        // badge at least 16dp wide and high.
        int size = ScreenUtil.dp2px(getContext(), "-1".equals(tip) ? 8 : 16);
        tipView.setText("-1".equals(tip) ? "" : tip);
        tipView.setMinWidth(size);
        tipView.setMinHeight(size);
        tipView.setVisibility(VISIBLE);
    }

    @Override
    public int getViewTag() {
        return labelData == null ? -1 : labelData.id;
    }
}
