/*
 * Lists FreightItemView rows through BaseRecycleLinearLayout, set up with a 15dp line margin and
 * no divider lines.
 */
package com.baidu.newbridge.trade.confirm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.view.recycle.BaseRecycleLinearLayout;

public class FreightListView extends BaseRecycleLinearLayout {

    public FreightListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both constructors call initView3 after super, so the margin and line settings apply
        // whichever constructor inflation uses.
        initView3(context);
    }

    public FreightListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView3(context);
    }

    public final void initView3(Context mContext) {
        setLineMargin(ScreenUtil.dp2px(mContext, 15.0F));
        setShowLine(false);
    }


    @Override
    public IRecycleView getItemRecycleView() {
        // Each call builds a fresh item view, which returns itself from createView.
        return new FreightItemView(getContext());
    }
}
