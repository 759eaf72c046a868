/*
 * Builds a vertical shopping-cart button with a 20 dp icon above a small centered text label, and
 * opens the shopping-cart route when tapped. Both constructors call init, which sets itemWidth
 * first and then adds the icon and the label in that order, so the icon sits above the label. The
 * click handler opens the cart page and records two tracking events. A boolean setVisibility
 * overload maps true and false to VISIBLE and GONE.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GoodsDetailShoppingCarView extends LinearLayout {

    /**
     * Label width in pixels, 50 dp converted in init. createLabelView reads it, so it must be
     * assigned before the label is built.
     */
    public int itemWidth;
    public ImageView iconView;

    public GoodsDetailShoppingCarView(@NonNull Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailShoppingCarView(@NonNull Context context,
                                      @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates a 20 dp square icon with the cart drawable and also stores it in iconView, so a
     * later call would replace the field's reference.
     */
    public final ImageView createIconView() {
        iconView = new ImageView(getContext());
        int iconSize = ScreenUtil.dp2px(getContext(), 20.0F);
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        iconView.setLayoutParams(lp);
        iconView.setImageResource(R.drawable.icon_goods_dertail_shopping_car);
        return iconView;
    }

    public final TextView createLabelView() {
        TextView labelView = new TextView(getContext());
        labelView.setLayoutParams(new LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        labelView.setGravity(Gravity.CENTER);
        labelView.setText("购物车");
        labelView.setTextColor(getResources().getColor(R.color.color_555555));
        labelView.setTextSize(9);
        labelView.setPadding(0, ScreenUtil.dp2px(getContext(), 2.0F), 0, 0);
        return labelView;
    }

    public final void init(Context context) {
        itemWidth = ScreenUtil.dp2px(context, 50.0F);
        // Sets a width of 0 px and a height that matches the parent, so any final width the button
        // gets comes from the parent's layout.
        setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(createIconView());
        addView(createLabelView());
        setOnClickListener((v) -> openShoppingCar(context, v));
    }

    @SensorsDataInstrumented
    public static void openShoppingCar(Context context, View v) {
        BARouter.open(context, new BARouterModel("SHOPPING_CAR"));
        TrackUtil.trackSensorsEvent("product_detail", "购物车按钮点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Overload taking a boolean. False uses GONE rather than INVISIBLE, so the hidden button takes
     * up no space.
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
