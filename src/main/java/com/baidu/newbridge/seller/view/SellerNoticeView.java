/*
 * A notice strip with a leading icon that tells when a shop expires or has expired, from an expiry
 * time given in seconds.
 */
package com.baidu.newbridge.seller.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.date.DateUtil;

public class SellerNoticeView extends AppCompatTextView {

    public SellerNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SellerNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setTextSize(10f);
        setTextColor(Color.parseColor("#F2930B"));
        setBackgroundColor(Color.parseColor("#FFF9DB"));
        setPadding(ScreenUtil.dp2px(getContext(), 15), ScreenUtil.dp2px(getContext(), 6),
                0, ScreenUtil.dp2px(getContext(), 6));
        // setCompoundDrawables draws with the drawable's own bounds, so they are set by hand: a
        // 10dp square moved down by 0.5dp.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_shop_info_notice).mutate();
        int size = ScreenUtil.dp2px(getContext(), 10);
        int tryDiff = ScreenUtil.dp2px(getContext(), 0.5f);
        drawable.setBounds(0, tryDiff, size, size + tryDiff);
        setCompoundDrawables(drawable, null, null, null);
        setCompoundDrawablePadding(ScreenUtil.dp2px(getContext(), 5));
    }

    /**
     * time is in seconds and is multiplied by 1000 both for formatting and for comparison with the
     * current time; zero or a negative value hides the view. A future instant gets the "will
     * expire" wording, and a past or equal one the "has expired" wording. For example, time 1
     * becomes 1000 ms, which is earlier than now, so it gets the "has expired" text.
     */
    public void setData(long time) {
        if (time <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            String formatTime = DateUtil.formatMillis(time * 1000, "yyyy年MM月dd日");
            if (time * 1000 > System.currentTimeMillis()) {
                setText("该店铺将于" + formatTime + "到期");
            } else {
                setText("该店铺已于" + formatTime + "到期");
            }
        }
    }

}
