/*
 * Renders one operation button of an order row, or a grey "更多" entry that opens a popup of further
 * operations. createView styles the view from the padding and text-size fields, so h and
 * setItemTextSize only take effect if they run before it. bindData then picks the button form or
 * the more form, depending on whether the model has sub-items. The popup lists the sub-items
 * through OrderOperateMoreAdapter, and a tap on the more entry is tracked through j.
 */
package com.baidu.newbridge.trade.order.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.trade.order.model.OrderOperateModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.List;

public class OrderOperateItemView extends AppCompatTextView implements IRecycleView<OrderOperateModel> {

    /**
     * Padding applied in createView. Top and bottom default to 6dp converted to pixels, and left
     * and right default to zero.
     */
    public int paddingLeft = 0;
    public int paddingTop = ScreenUtil.dp2px(6);
    public int paddingRight = 0;
    public int paddingBottom = ScreenUtil.dp2px(6);
    /**
     * Passed to setTextSize, which reads the number as scaled pixels.
     */
    public int textSize = 11;
    public PopupWindow morePopup;
    public String pageId;

    public OrderOperateItemView(Context context) {
        super(context);
    }

    public OrderOperateItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderOperateItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createView(int viewType, Context context) {
        setGravity(Gravity.CENTER);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setBackgroundResource(R.drawable.bg_order_item_operate_btn);
        setTextSize(textSize);
        setTextColor(getResources().getColorStateList(R.color.color_order_list_operate_btn));
        return this;
    }

    @Override
    public void bindData(OrderOperateModel model) {
        // The layout-params cast requires the parent to be a LinearLayout. A model with no
        // sub-items becomes a wrap-content button with no weight. When isEnabled is true,
        // activated and selected are both cleared; otherwise the view is activated and selected
        // follows isVisible.
        if (ListUtil.isEmpty(model.getSubItems())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.weight = 0;
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            if (model.isEnabled()) {
                setActivated(false);
                setSelected(false);
            } else {
                setActivated(true);
                setSelected(model.isVisible());
            }
            setGravity(Gravity.CENTER);
            setText(model.getTitle());
            setOnClickListener(model.getListener());
        } else {
            // With sub-items, the view becomes the more entry. Weight 1 and zero width let it fill
            // the row's remaining space, and requestLayout applies the changed params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.weight = 1;
            params.width = 0;
            requestLayout();
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setTextSize(11);
            setText("更多");
            setTextColor(getResources().getColor(R.color._FF999999));
            setBackgroundDrawable(null);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    i(model.getSubItems());
                    j("更多");
                }
            });
        }
    }

    public void h(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * Builds a 90dp-wide popup that lists the items with no dividers and a transparent selector.
     */
    public final void i(final List<OrderOperateModel> items) {
        OrderOperateMoreAdapter adapter = new OrderOperateMoreAdapter(getContext(), items);
        ListView listView = new ListView(getContext());
        listView.setDivider(null);
        listView.setSelector(new ColorDrawable(0x00FFFFFF));
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // From Lollipop on, elevation draws a shadow over a white background. Older versions use
        // padding around a drawable background instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setElevation(ScreenUtil.dp2px(10));
            listView.setTranslationZ(ScreenUtil.dp2px(10));
            listView.setBackgroundResource(com.baidu.ufosdk.R.color.white);
        } else {
            listView.setPadding(ScreenUtil.dp2px(2), ScreenUtil.dp2px(6), ScreenUtil.dp2px(2), ScreenUtil.dp2px(10));
            listView.setBackgroundResource(R.drawable.bg_order_operate_list_bg);
        }
        ViewUtils.setRoundCorner(listView, ScreenUtil.dp2px(4));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an item whose isEnabled is true returns at once and leaves the popup
                // open. Any other item runs its listener, if one is set, and then dismisses the
                // popup.
                OrderOperateModel model = items.get(position);
                if (model.isEnabled()) {
                    return;
                }
                if (model.getListener() != null) {
                    model.getListener().onClick(view);
                }
                morePopup.dismiss();
            }
        });

        morePopup = new PopupWindow(listView, ScreenUtil.dp2px(90),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setFocusable(true);
        // The popup is placed relative to the window's bottom-left corner, 8dp in horizontally,
        // with a vertical offset of this view's height plus 4dp. Because it is focusable, it takes
        // focus while shown.
        morePopup.showAtLocation(OrderOperateItemView.this, Gravity.LEFT | Gravity.BOTTOM,
                ScreenUtil.dp2px(8), getHeight() + ScreenUtil.dp2px(4));
    }

    /**
     * Sends a sensors event named with the text followed by "按钮点击". When no page id is set,
     * nothing is tracked.
     */
    public final void j(String text) {
        if (!TextUtils.isEmpty(pageId)) {
            TrackUtil.trackSensorsEvent(pageId, text + "按钮点击");
        }
    }

    public void setItemTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
