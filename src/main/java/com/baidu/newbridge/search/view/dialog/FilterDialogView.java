/*
 * Hosts the filter panel. setData turns each FilterSelectDialogData into a FilterBaseView
 * subclass, chosen by its view type, and stacks the views in a container. Most sections report
 * selection changes at once through notifyFilterChange. The price section only sets hasChanged and
 * is reported when confirm is pressed. getSelectFilter turns the non-empty sections into an
 * ordered map of query keys to value lists for OnFilterChangeListener. The buttons and touches on
 * sections also clear input focus and hide the keyboard.
 */
package com.baidu.newbridge.search.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterDialogView extends FrameLayout {

    public OnFilterChangeListener filterChangeListener;
    public LinearLayout container;
    /**
     * Views built by the latest setData, in the order they were added. Reset, focus clearing and
     * getSelectFilter all walk this list.
     */
    public List<FilterBaseView> filterViews = new ArrayList<>();
    /**
     * Maps the view type string in the data to the view class to create. setData skips any type
     * not in this map.
     */
    public Map<String, Class<? extends FilterBaseView>> viewClassMap = new HashMap<>();
    /**
     * True when the price section has changed since the last report. notifyFilterChange clears it
     * only when a listener is set.
     */
    public boolean hasChanged;
    /**
     * Overlay inside the layout, hidden at start. Its click listener only tracks the click, but
     * being clickable stops taps from reaching the views beneath it.
     */
    public View overView;

    public FilterDialogView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FilterDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        viewClassMap.put("normal", FilterNormalItemView.class);//正常item
        viewClassMap.put("service", FilterServiceItemView.class);//服务网商
        viewClassMap.put("location", FilterLocalItemView.class);//自定义地区选择
        viewClassMap.put("price", FilterPriceItemView.class);//价格范围选择框
        LayoutInflater.from(context).inflate(R.layout.filter_dialog_view, this, true);
        container = findViewById(R.id.linearLayout);
        // Reset asks every section to clear and reports new filters only if at least one section
        // had something to clear, so resetting an empty panel sends nothing.
        findViewById(R.id.reset).setOnClickListener(v -> {
            boolean hasReset = false;
            for (FilterBaseView filterView : filterViews) {
                if (filterView.reset()) {
                    hasReset = true;
                }
            }
            if (hasReset) {
                notifyFilterChange();
            }
            clearAllFocus(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Confirm reports only if the price section left an unreported change, then calls
        // onFilterReset on the listener either way.
        findViewById(R.id.confirm).setOnClickListener(v -> {
            if (hasChanged()) {
                //有未通知的变动时通知筛选变化
                notifyFilterChange();
            }
            if (filterChangeListener != null) {
                filterChangeListener.onFilterReset();
            }
            clearAllFocus(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        overView = findViewById(R.id.over_view);
        overView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        hideOverView();
    }

    public boolean hasChanged() {
        return hasChanged;
    }

    /**
     * Old views are removed and the list is cleared before the empty check, so null or empty data
     * leaves an empty panel.
     */
    public void setData(List<FilterSelectDialogData> list) {
        container.removeAllViews();
        filterViews.clear();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        for (FilterSelectDialogData item : list) {
            FilterBaseView itemView = createFilterView(item);
            if (itemView == null) {
                continue;
            }
            container.addView(itemView);
        }
    }

    /**
     * Each view class needs a public constructor that takes only a Context. If reflection fails,
     * the error is printed and null is returned, and setData skips that entry.
     */
    public final FilterBaseView createFilterView(FilterSelectDialogData data) {
        Class<? extends FilterBaseView> clazz = viewClassMap.get(data.getViewType());
        if (clazz == null) {
            return null;
        }
        FilterBaseView itemView = null;
        try {
            itemView = clazz.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemView != null) {
            itemView.setData(data.getKey(), data.getTitle(), data.getType(), data.getData());
            // Each section other than price reports every change immediately and clears all focus
            // when touched down.
            if (!"price".equals(data.getViewType())) {
                itemView.setOnFilterItemChange(() -> notifyChange());
                itemView.setOnTouchListener(this::onTouchItem);
            } else {
                //价格筛选比较特殊，不能使用notifyChange直接回调，只能使用点击确定按钮时回调
                itemView.setOnFilterItemChange(() -> markChanged());
            }
            filterViews.add(itemView);
        }
        return itemView;
    }

    /**
     * 清除所有筛选控件的焦点
     */
    public final void clearAllFocus(View v) {
        ViewUtils.hideSoftInput(v);
        for (FilterBaseView filterView : filterViews) {
            if (filterView != null) {
                filterView.clearFocus();
            }
        }
    }

    /**
     * Runs on every touch of a section. On ACTION_DOWN it clears focus, and returning false still
     * lets the section handle the touch.
     */
    private boolean onTouchItem(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clearAllFocus(v);
        }
        return false;
    }

    /**
     * 通知筛选变动
     */
    private void notifyChange() {
        notifyFilterChange();
    }

    /**
     * 标记状态变动
     */
    private void markChanged() {
        hasChanged = true;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener) {
        this.filterChangeListener = onFilterChangeListener;
    }

    public final List<String> newSingleList(String data) {
        List<String> result = new ArrayList<>();
        result.add(data);
        return result;
    }

    /**
     * Reads the selections at call time. FilterBaseView's setters update the list before firing
     * their callback, so the report sees the new values.
     */
    public final void notifyFilterChange() {
        if (filterChangeListener != null) {
            hasChanged = false;
            filterChangeListener.onFilterSelected(getSelectFilter());
        }
        clearPriceFocus();
    }

    /**
     * Sections are visited in filterViews order, and empty ones are skipped; the LinkedHashMap
     * keeps that order. In a service section, each matched label becomes its own key set to ["1"].
     * For example, picking the first and last labels gives senior_type=[1] and
     * onlinetrade_type=[1], and unmatched labels add nothing.
     */
    public LinkedHashMap<String, List<String>> getSelectFilter() {
        LinkedHashMap<String, List<String>> result = new LinkedHashMap<>();
        for (FilterBaseView filterView : filterViews) {
            if (filterView.isEmpty()) {
                continue;
            }
            if (filterView instanceof FilterServiceItemView) {
                List<String> selectList = filterView.getSelect();
                for (String select : selectList) {
                    if ("实地商家".equals(select)) {
                        result.put("senior_type", newSingleList("1"));
                    } else if ("认证卖家".equals(select)) {
                        result.put("member_type", newSingleList("1"));
                    } else if ("品牌商家".equals(select)) {
                        result.put("imall_type", newSingleList("1"));
                    } else if ("在线交易".equals(select)) {
                        result.put("onlinetrade_type", newSingleList("1"));
                    }
                }
            } else if (filterView instanceof FilterLocalItemView) {
                List<String> selectList = filterView.getSelect();
                if (!ListUtil.isEmpty(selectList)) {
                    // The "全部地区" entry is replaced by an empty string in the section's own
                    // selection list, because getSelect returns that list. The change therefore
                    // stays in the view after this call.
                    int index = selectList.indexOf("全部地区");
                    if (index >= 0) {
                        selectList.set(index, "");
                    }
                }
                result.put(filterView.getKey(), selectList);
            } else {
                // Other sections are stored under their own key with the live selection list
                // itself, not a copy.
                result.put(filterView.getKey(), filterView.getSelect());
            }
        }
        return result;
    }

    /**
     * Only the first price view found among the container's children has its focus cleared.
     */
    public void clearPriceFocus() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View childView = container.getChildAt(i);
            if (childView instanceof FilterPriceItemView) {
                ((FilterPriceItemView) childView).setFocusFalse();
                break;
            }
        }
    }

    public void hideOverView() {
        overView.setVisibility(GONE);
    }

    public void showOverView() {
        overView.setVisibility(VISIBLE);
    }
}
