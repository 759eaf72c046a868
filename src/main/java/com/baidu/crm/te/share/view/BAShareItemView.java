/*
 * Builds one tappable cell of the share panel's lower region: a vertical, horizontally centred
 * LinearLayout with a 45dp square icon above a grey 15sp caption. Both constructors run initViews.
 * initViews styles the container, then creates the icon and the caption in that order, so the icon
 * sits on top. setData later fills the two child views from a BAShareItemViewData.
 */
package com.baidu.crm.te.share.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.crm.te.share.R;
import com.baidu.crm.te.share.data.BAShareItemViewData;
import com.baidu.crm.te.share.utils.BAShareUtils;

/**
 * 分享弹窗下部份单独分享region
 */
public class BAShareItemView extends LinearLayout {

    /**
     * Set by createIconView during construction, so both child views are non-null once any
     * constructor returns.
     */
    public ImageView iconView;
    public TextView titleView;

    public BAShareItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void createIconView(Context context) {
        iconView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(
                BAShareUtils.dpToPx(context, 45), BAShareUtils.dpToPx(context, 45));
        iconView.setLayoutParams(layoutParams);
        addView(iconView);
    }

    public final void createTitleView(Context context) {
        titleView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = BAShareUtils.dpToPx(context, 11);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextColor(Color.parseColor("#858585"));
        titleView.setTextSize(15);
        addView(titleView);
    }

    /**
     * Each create method adds a new child, so calling this again would stack a second icon and
     * caption under the first.
     */
    public final void initViews(Context context) {
        setBackgroundResource(R.drawable.bashare_bg_bottom_dialog_select);
        int padding = BAShareUtils.dpToPx(context, 10);
        setPadding(padding, padding, padding, padding);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        createIconView(context);
        createTitleView(context);
    }

    /**
     * A null argument leaves the current icon and caption unchanged. getId() is used as a drawable
     * resource id for the icon.
     */
    public void setData(BAShareItemViewData data) {
        if (data == null) {
            return;
        }
        iconView.setImageResource(data.getId());
        titleView.setText(data.getName());
    }

    public BAShareItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
