/*
 * Lays out MainTabItem cells side by side at equal widths and keeps one selected, remembered by
 * tag in currentTag. A tap on a cell that is not current unselects the others, selects it, updates
 * currentTag and reports the tag to the TabHost change listener. A tap on the current cell only
 * records the click for analytics. selectTab drives the same path from code through setCurrentTab
 * with isClick true, which replays the cell's click.
 */
package com.baidu.crm.customui.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MainTabView extends LinearLayout {
    public List<MainTabItem> tabItems = new ArrayList<>();
    public String currentTag = "";
    public OnDragCompeteListener onDragCompeteListener;
    public TabHost.OnTabChangeListener onTabChangeListener;

    public MainTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTabItem(MainTabItem tabItem) {
        tabItems.add(tabItem);
        tabItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Re-tapping the current tab skips selection and the change callback, but the
                // click is still tracked.
                if (currentTag.equals(tabItem.getTag())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                for (MainTabItem item : tabItems) {
                    if (item != tabItem) {
                        item.unselect();
                    } else {
                        currentTag = tabItem.getTag();
                        item.select();
                    }
                }
                if (onTabChangeListener != null) {
                    // The view's tag equals the item's tag because MainTabItem sets both from the
                    // same value.
                    onTabChangeListener.onTabChanged((String) view.getTag());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        View targetView = tabItem.getView();
        LayoutParams layoutParams = (LayoutParams) targetView.getLayoutParams();
        // A view inflated with no parent has no LayoutParams yet, so fresh ones are created.
        // Weight 1 with width 0 gives every tab an equal share of the row.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            targetView.setLayoutParams(layoutParams);
        }
        layoutParams.weight = 1;
        layoutParams.width = 0;
        addView(targetView);
    }

    /**
     * Returns the first item whose tag matches, or null for an empty tag or no match; the setTab
     * helpers below therefore ignore unknown tags.
     */
    public final MainTabItem findTabItem(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        for (MainTabItem item : tabItems) {
            if (tag.equals(item.getTag())) {
                return item;
            }
        }
        return null;
    }

    public void selectTab(String tag) {
        setCurrentTab(tag, true);
    }

    public String getCurrentFragmentTag() {
        return currentTag;
    }

    /**
     * This listener is only stored and returned; nothing in this class calls it.
     */
    public OnDragCompeteListener getOnDragCompeteListener() {
        return onDragCompeteListener;
    }

    public TabHost.OnTabChangeListener getOnTabChangeListener() {
        return onTabChangeListener;
    }

    /**
     * performClick runs the listener from addTabItem before currentTag is updated. Switching from
     * "home" to "msg" therefore selects "msg" twice and fires onTabChanged("msg"). Passing the
     * current tag hits the early return and fires nothing. currentTag is set at the end even when
     * no item matched.
     */
    public void setCurrentTab(String tag, boolean isClick) {
        if (tabItems.size() > 0) {
            for (MainTabItem item : tabItems) {
                if (item.getTag().equals(tag)) {
                    item.select();
                    if (isClick) {
                        item.performClick();
                    }
                } else {
                    item.unselect();
                }
            }
        }
        currentTag = tag;
    }

    public void setTabPointEnabled(String tag, boolean enabled) {
        MainTabItem tabItem = findTabItem(tag);
        if (tabItem != null) {
            tabItem.setPointEnabled(enabled);
        }
    }

    public void setTabPointText(String tag, String text) {
        MainTabItem tabItem = findTabItem(tag);
        if (tabItem != null) {
            tabItem.setPointText(text);
        }
    }

    public void setTabPointMarked(String tag, boolean marked) {
        MainTabItem tabItem = findTabItem(tag);
        if (tabItem != null) {
            tabItem.setPointMarked(marked);
        }
    }

    public void setTabDropVisible(String tag, boolean visible) {
        MainTabItem tabItem = findTabItem(tag);
        if (tabItem != null) {
            tabItem.setDropVisible(visible);
        }
    }

    public void setOnDragCompeteListener(OnDragCompeteListener listener) {
        onDragCompeteListener = listener;
    }

    public void setOnTabChangeListener(TabHost.OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }
}
