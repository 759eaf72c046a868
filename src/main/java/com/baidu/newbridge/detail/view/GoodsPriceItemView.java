/*
 * A single price block: a bold price with a currency icon drawn to its left, optionally followed
 * by a "起批" minimum-batch label. bind picks a vertical stack or a horizontal line. The sdkDialog
 * flag forces the stack and changes the label's color and top padding. Because bind reads
 * sdkDialog, setSDKDialog has to be called before bind. bind only appends children and never
 * clears them, so each item is meant to be bound once.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ScreenUtil;

public class GoodsPriceItemView extends LinearLayout {

    /**
     * Read by both bind and createMinBatchView; when true, the layout is vertical and the label
     * uses the theme color.
     */
    public boolean sdkDialog = false;

    public GoodsPriceItemView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsPriceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsPriceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Empty; every child is added later by bind.
     */
    public final void initView(Context context) {
    }

    public final TextView createPriceView(String price, String unit) {
        TextView priceTxt = new TextView(getContext());
        Drawable drawable = getResources().getDrawable(com.baidu.aipurchase.buyer.R.drawable.icon_yuan);
        // The icon is drawn in a box 10dp wide, running from 1dp to 12dp vertically.
        drawable.setBounds(0, ScreenUtil.dp2px(getContext(), 1), ScreenUtil.dp2px(getContext(), 10),
                ScreenUtil.dp2px(getContext(), 12));
        priceTxt.setCompoundDrawables(drawable, null, null, null);
        // A raw pixel value, not converted through dp2px.
        priceTxt.setCompoundDrawablePadding(5);
        // Price and unit are joined with no separator; for example "12.5" and "元" show "12.5元".
        priceTxt.setText(price + unit);
        priceTxt.setTextSize(17);
        priceTxt.setTextColor(getResources().getColor(R.color.customer_theme_color));
        priceTxt.getPaint().setFakeBoldText(true);
        return priceTxt;
    }

    /**
     * l and t are dp values for the left and top padding. For example, 10 with "件" shows "10件起批".
     */
    public final TextView createMinBatchView(int minNumber, String unitCode, int l, int t) {
        TextView minTxt = new TextView(getContext());
        minTxt.setText(minNumber + unitCode + "起批");
        minTxt.setTextSize(10);
        minTxt.setPadding(ScreenUtil.dp2px(getContext(), l), ScreenUtil.dp2px(getContext(), t), 0, 0);
        if (sdkDialog) {
            minTxt.setTextColor(getResources().getColor(R.color.customer_theme_color));
        } else {
            minTxt.setTextColor(getResources().getColor(com.baidu.aipurchase.buyer.R.color.bridge_text_light_gray));
        }
        return minTxt;
    }

    /**
     * @param type 0：纵向，1：横向（sdk 弹窗时总是纵向）
     */
    public void bind(String minPrice,
                     String priceCurrency,
                     int min,
                     String unitCode,
                     int type) {
        // The sdk dialog flag overrides type, so a horizontal request still stacks vertically.
        if (type == 0 || sdkDialog) {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            addView(createPriceView(minPrice, priceCurrency));
            // A minimum of zero or less adds no label; the label sits 4dp below the price in the
            // sdk dialog and 6dp below it otherwise.
            if (min > 0) {
                int paddingTop;
                if (sdkDialog) {
                    paddingTop = 4;
                } else {
                    paddingTop = 6;
                }
                addView(createMinBatchView(min, unitCode, 0, paddingTop));
            }
        } else if (type == 1) {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            addView(createPriceView(minPrice, priceCurrency));
            if (min > 0) {
                addView(createMinBatchView(min, unitCode, 15, 0));
            }
        }
    }

    public void setSDKDialog(boolean sdkDialog) {
        this.sdkDialog = sdkDialog;
    }

}
