/*
 * Displays one row of the freight breakdown: the item name with a fixed suffix, and either a
 * yen-prefixed two-decimal amount or a fixed label when the scene is 4. FreightListView creates
 * one instance per row, and createView returns the instance itself.
 */
package com.baidu.newbridge.trade.confirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.trade.confirm.model.FreightModel;

public class FreightItemView extends BaseView implements IRecycleView<FreightModel> {

    public TextView nameTextView;
    public TextView moneyTextView;

    public FreightItemView(@NonNull Context context) {
        super(context);
    }

    public FreightItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreightItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        nameTextView = findViewById(R.id.name_tv);
        moneyTextView = findViewById(R.id.money_tv);
    }

    @Override
    public void bindData(FreightModel item) {
        // A null item leaves whatever text the row already shows.
        if (item != null) {
            nameTextView.setText(item.getName() + "运费");
            // Scene 4 shows fixed text instead of an amount, the same rule FreightView.setFreight
            // applies to the total.
            if (item.getScene() == 4) {
                moneyTextView.setText("待协商");
            } else {
                moneyTextView.setText("¥ " + PriceUtils.format2ReserveTwoPoint(item.getFreight()));
            }
        }
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.item_view_freight;
    }

    @Override
    public View createView(int pos, Context context) {
        // The view serves as its own item view, so each instance can back only one list position.
        return this;
    }
}
