package com.baidu.newbridge.trade.address.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseLinearView;

/**
 * 无收货地址时的空视图
 */
public class AddressEmptyView extends BaseLinearView {

    public TextView emptyText;

    public AddressEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return 0;
    }

    @Override
    public void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        addIconView();
        addHintView();
    }

    public final void addIconView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.img_address_empty);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
    }

    public final void addHintView() {
        emptyText = new TextView(getContext());
        emptyText.setText("暂无收货地址");
        emptyText.setTextColor(Color.parseColor("#999999"));
        emptyText.setTextSize(12);
        emptyText.setGravity(Gravity.CENTER);
        addView(emptyText);
    }

    public void setEmptyText(String emptyString) {
        emptyText.setText(emptyString);
    }

}
