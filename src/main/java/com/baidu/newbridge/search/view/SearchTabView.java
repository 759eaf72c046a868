/*
 * Lays out search tabs in a horizontal row of equal widths and tracks the selected tab by a string
 * key. addTab tags each SearchTabItemView with its key. A tap on a tab's title calls selectTab,
 * which goes through updateSelect to restyle every tab and report the key to the
 * OnTabSelectListener. selectEnable can freeze the visual selection while selectedTab and the
 * listener are still updated.
 */
package com.baidu.newbridge.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.newbridge.search.view.listener.OnTabSelectListener;

public class SearchTabView extends LinearLayout {

    public OnTabSelectListener tabSelectListener;
    /**
     * Key of the last tab passed to updateSelect. It is set even when the tab visuals were not
     * updated.
     */
    public String selectedTab;
    /**
     * When false, taps no longer restyle the tabs unless updateSelect is called with nocallback
     * true.
     */
    public boolean selectEnable = true;

    public SearchTabView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SearchTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
    }

    public void addTab(final String tab, String title) {
        // An empty key is dropped, so every tab added here has a non-empty tag for updateSelect to
        // match against.
        if (TextUtils.isEmpty(tab)) {
            return;
        }
        SearchTabItemView itemView = new SearchTabItemView(getContext(), title);
        itemView.setTag(tab);
        // The listener sits on the title TextView, not on the item. setSelect disables that
        // TextView while the tab is selected, which blocks repeat taps.
        itemView.getTextView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        // Width 0 with weight 1 gives each tab an equal share of the row; with 3 tabs, each gets a
        // third.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        addView(itemView, layoutParams);
    }

    /**
     * 选择tab
     */
    public void selectTab(String tab) {
        updateSelect(tab, false);
    }

    /**
     * 更新选中的tab并回调
     *
     * @param nocallback 为true时，即使不可选中也更新选中状态
     */
    public void updateSelect(String tab, boolean nocallback) {
        if (TextUtils.isEmpty(tab)) {
            return;
        }
        selectedTab = tab;
        // Every child is cast to SearchTabItemView, so only views added through addTab should be
        // children of this layout.
        if (selectEnable || nocallback) {
            for (int i = 0; i < getChildCount(); i++) {
                SearchTabItemView tabItemView = (SearchTabItemView) getChildAt(i);
                if (tab.equals(tabItemView.getTag())) {
                    tabItemView.setSelect(true);
                } else {
                    tabItemView.setSelect(false);
                }
            }
        }
        // The listener is called in every case that passes the empty check, whatever the values of
        // selectEnable and nocallback.
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(tab);
        }
    }

    /**
     * 更新所有Item样式
     *
     * @param colorRes    字体颜色
     * @param idicatorRes 指示器样式
     */
    public void updateTabStyle(int colorRes, int idicatorRes) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Unlike updateSelect, this loop checks the type, so children of other types are
            // skipped.
            if (view instanceof SearchTabItemView) {
                ((SearchTabItemView) view).updateStyle(colorRes, idicatorRes);
            }
        }
    }


    public OnTabSelectListener getOnTabSelectListener() {
        return tabSelectListener;
    }

    public String getSelectTab() {
        return selectedTab;
    }


    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.tabSelectListener = onTabSelectListener;
    }

    /**
     * 设置是否可选中
     */
    public void setSelectEnable(boolean enable) {
        selectEnable = enable;
    }
}
