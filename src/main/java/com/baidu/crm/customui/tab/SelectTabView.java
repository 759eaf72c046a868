/*
 * Row of SelectTabItemView cells keyed by tag, with one tag selected at a time. addTab builds a
 * cell whose click goes through selectTab, which marks the cell and then tells the listener.
 * setCurrentTab alone changes the look without notifying anyone. While selectEnable is false it
 * changes nothing visible, though currentTag still changes. lineTop is read by addTab and
 * setTabLayout, and autoWidth only by setTabLayout, so both must be set first.
 */
package com.baidu.crm.customui.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelectTabView extends LinearLayout {
    public OnTabSelectListener onTabSelectListener;
    public String currentTag;
    public boolean autoWidth;
    public boolean lineTop;
    public boolean selectEnable = true;

    public SelectTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void addTab(String tag, String title) {
        // An empty tag could never be selected, because selectTab and setCurrentTab reject it, so
        // no cell is added.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        SelectTabItemView item = new SelectTabItemView(getContext(), title);
        // This only affects cells added after setLineTop(true); existing cells keep their order.
        if (lineTop) {
            item.bringLineToFront();
        }
        item.setTag(tag);
        item.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectTab(tag);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The default height is 56dp with equal weights; setTabLayout can replace both.
        LayoutParams layoutParams = new LayoutParams(0, ScreenUtil.dp2px(getContext(), 56f));
        layoutParams.weight = 1;
        item.getTextView().setPadding(0, ScreenUtil.dp2px(getContext(), 4f), 0, 0);
        addView(item, layoutParams);
    }

    public final void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void selectTab(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        setCurrentTab(tag);
        // Called even when the tag is already current, so a repeat tap notifies again.
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tag);
        }
    }

    public void setCurrentTab(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        currentTag = tag;
        if (selectEnable) {
            for (int i = 0; i < getChildCount(); i++) {
                // Every child is cast, so only SelectTabItemView children may be added to this
                // row.
                SelectTabItemView view = (SelectTabItemView) getChildAt(i);
                if (tag.equals(view.getTag())) {
                    view.setSelect(true);
                } else {
                    view.setSelect(false);
                }
            }
        }
    }

    /**
     * Sizes are in dp. Padding equal to lineHeight goes below the label when the line is on top
     * and above it otherwise, and horizontalSpace pads both sides. Example: itemHeight 44 with
     * autoWidth off gives each cell a height of dp2px(44) and an equal share of the width.
     */
    public void setTabLayout(int textSize, int selectTextSize, int lineWidth, int lineHeight, int itemHeight, int horizontalSpace) {
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            if (item instanceof SelectTabItemView) {
                SelectTabItemView tabItem = (SelectTabItemView) item;
                tabItem.setSizes(textSize, selectTextSize, lineWidth, lineHeight);
                LayoutParams params;
                // autoWidth sizes each cell to its content instead of sharing the row equally.
                if (autoWidth) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(getContext(), itemHeight));
                } else {
                    params = new LayoutParams(0, ScreenUtil.dp2px(getContext(), itemHeight));
                    params.weight = 1;
                }
                tabItem.setLayoutParams(params);
                if (lineTop) {
                    tabItem.getTextView().setPadding(ScreenUtil.dp2pxNoContext(horizontalSpace), 0,
                            ScreenUtil.dp2pxNoContext(horizontalSpace), ScreenUtil.dp2px(getContext(), lineHeight));
                } else {
                    tabItem.getTextView().setPadding(ScreenUtil.dp2pxNoContext(horizontalSpace), ScreenUtil.dp2px(getContext(), lineHeight),
                            ScreenUtil.dp2pxNoContext(horizontalSpace), 0);
                }
            }
        }
    }

    public void setTabColors(int textColor, int lineDrawable) {
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            if (item instanceof SelectTabItemView) {
                ((SelectTabItemView) item).setColors(textColor, lineDrawable);
            }
        }
    }

    public OnTabSelectListener getOnTabSelectListener() {
        return onTabSelectListener;
    }

    /**
     * Returns null until a tag has been set.
     */
    public String getSelectTab() {
        return currentTag;
    }

    public void setAutoWidth(boolean autoWidth) {
        this.autoWidth = autoWidth;
    }

    public void setLineTop(boolean lineTop) {
        this.lineTop = lineTop;
    }

    public void setMaxNum(int maxNum) {

    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
    }
}
