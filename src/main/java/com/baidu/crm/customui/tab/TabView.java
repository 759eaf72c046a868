/*
 * Row of TabItemView cells keyed by tag, with one selected at a time. For any non-empty tag,
 * setCurrentTab records the tag and then notifies the listener. It repaints the cells only when
 * selectEnable is on or force is true. selectTab is the non-forced call that TabClickListener
 * uses.
 */
package com.baidu.crm.customui.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TabView extends LinearLayout {
    public OnTabSelectListener onTabSelectListener;
    public String currentTag;
    public boolean selectEnable = true;

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void selectTab(String tag) {
        setCurrentTab(tag, false);
    }

    public void setCurrentTab(String tag, boolean force) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        currentTag = tag;
        // force repaints even while selection is disabled; currentTag changes either way.
        if (selectEnable || force) {
            for (int i = 0; i < getChildCount(); i++) {
                // Every child is cast, so only TabItemView children may be in this row.
                TabItemView view = (TabItemView) getChildAt(i);
                if (tag.equals(view.getTag())) {
                    view.setSelect(true);
                } else {
                    view.setSelect(false);
                }
            }
        }
        // Fires even when the cells were not repainted or the tag was already current.
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tag);
        }
    }

    public void setTextSize(int textSize) {

    }

    public OnTabSelectListener getOnTabSelectListener() {
        return onTabSelectListener;
    }

    public String getSelectTab() {
        return currentTag;
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
    }

    /**
     * owner and tag must be assigned before this listener is attached; a click then goes through
     * owner.selectTab without forcing.
     */
    static class TabClickListener implements View.OnClickListener {
        public String tag;
        public TabView owner;

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            this.owner.selectTab(tag);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
