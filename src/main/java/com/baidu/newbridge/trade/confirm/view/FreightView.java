/*
 * Shows an order's total freight with a breakdown list that the user opens by tapping the amount.
 * setFreight binds the list, hides it, writes the total text and clears the amount's selected
 * state. Each tap then flips that state and derives the list's visibility from it before reporting
 * the click to Sensors analytics.
 */
package com.baidu.newbridge.trade.confirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.trade.confirm.model.FreightModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FreightView extends BaseLinearView {
    public FreightListView freightListView;
    public TextView moneyTextView;

    public FreightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_freight;
    }

    @Override
    public void init(Context context) {
        freightListView = findViewById(R.id.freight_layout);
        moneyTextView = findViewById(R.id.freight_money_tv);
        moneyTextView.setOnClickListener(this::toggleFreightList);

    }

    @SensorsDataInstrumented
    private void toggleFreightList(View view) {
        // The amount's selected flag is the only toggle state. After setFreight, the first tap
        // turns it true and shows the list, and the second turns it false and hides it again.
        moneyTextView.setSelected(!moneyTextView.isSelected());
        freightListView.setVisibility(moneyTextView.isSelected() ? VISIBLE : GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setFreight(double totalFreight, int scene, List<FreightModel> freights) {
        // A null or empty list leaves the list's earlier rows and visibility as they were.
        if (!ListUtil.isEmpty(freights)) {
            freightListView.bindData(freights);
            freightListView.setVisibility(GONE);
        }
        if (scene == 4) {
            moneyTextView.setText("待协商");
        } else {
            moneyTextView.setText("¥ " + PriceUtils.format2ReserveTwoPoint(totalFreight));
        }
        // Clearing the flag makes the next tap open the list that was just hidden.
        moneyTextView.setSelected(false);
    }
}
