/*
 * Lays out specification values as wrapping rows of chips and tracks a single selection. The view
 * fixes its height once the row count reaches maxLines. setData rebuilds everything: it resets the
 * collapse state, creates rows and fills them through addToRow, which measures each chip against
 * the width stored in the row's tag. expandState is 0 before any collapse, 1 while collapsed and 2
 * while expanded. toggleExpand switches between 1 and 2 and reports each change to showListener.
 */
package com.baidu.newbridge.detail.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.detail.model.GoodsSpecificationItem;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecificationListView extends LinearLayout {

    /**
     * The row count that triggers collapsing; a change applies from the next setData.
     */
    public int maxLines = 3;
    /**
     * Holds the height measured when the view collapsed, reused whenever it collapses again.
     */
    public int collapsedHeight;
    public int expandState = 0; //展开状态
    /**
     * Running sum of row heights, added once per row when its first chip goes in; setData resets
     * it.
     */
    public int lineWidth; //累计行高
    public List<SpecificationTextView> textViews = new ArrayList<>();
    public OnGoodsSpecificationShowListener showListener;
    public OnGoodsSpecificationSelectListener selectListener;
    /**
     * The first item of the last setData, selected after layout; null for empty data.
     */
    public GoodsSpecificationItem selectedItem;

    public GoodsSpecificationListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context);
    }

    public GoodsSpecificationListView(@NonNull Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout(context);
    }

    public final void setupLayout(Context context) {
        setOrientation(VERTICAL);
        setClipToPadding(false);
        setClipChildren(false);
    }

    /**
     * 创建View
     */
    public final SpecificationTextView createItemView(GoodsSpecificationItem item) {
        SpecificationTextView view = new SpecificationTextView(getContext());
        // Explicit LinearLayout params are needed because addToRow casts them in order to set the
        // left margin.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGoodsSpecificationSelectListener(new OnGoodsSpecificationSelectListener() {
            @Override
            public void onSpecificationSelected(GoodsSpecificationItem item) {
                selectItem(item);
            }
        });
        view.setData(item);
        return view;
    }

    /**
     * 创建Row
     */
    public final LinearLayout createRow() {
        LinearLayout row = new LinearLayout(getContext());
        // The first row gets no top padding; later rows get 10dp above them.
        final int paddingLeft = ScreenUtil.dip2px(getContext(), 17);
        final int paddingRight = ScreenUtil.dip2px(getContext(), 7);
        final int paddingTop = ScreenUtil.dip2px(getContext(), 10);
        if (getChildCount() == 0) {
            row.setPadding(paddingLeft, 0, paddingRight, 0);
        } else {
            row.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        }
        row.setClipChildren(false);
        row.setClipToPadding(false);
        row.setOrientation(HORIZONTAL);
        // 记录每行元素的宽度
        row.setTag(ScreenUtil.getScreenWidth(getContext()) - paddingLeft - paddingRight);
        // The tag set above starts as the screen width minus the horizontal padding. For example,
        // a 1080px screen at 3x density gives 1080 - 51 - 21 = 1008px. The row is added at once,
        // so checkMaxLines counts it.
        addView(row);
        return row;
    }

    /**
     * @return 当前可继续添加的行，换行时返回新行；row为null时返回null。
     */
    public final LinearLayout addToRow(SpecificationTextView view, LinearLayout row) {
        if (row == null) return null;
        // Each chip after the first in a row also costs 20dp of left margin.
        final int itemViewWidth = ViewUtils.getViewWidth(view);
        int availableWidth = (int) row.getTag();
        final int wordSpacing = ScreenUtil.dip2px(getContext(), 20);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (row.getChildCount() > 0) {
            availableWidth -= (itemViewWidth + wordSpacing);
            params.setMargins(wordSpacing, 0, 0, 0);
        } else {
            availableWidth -= itemViewWidth;
            params.setMargins(0, 0, 0, 0);
        }
        // A chip that does not fit in an empty row takes the full row width, and a new row is
        // opened. In a non-empty row, the chip is retried on a new row. For example, 300px left, a
        // 250px chip and 60px spacing give -10, so the chip starts a new row with no margin,
        // leaving 1008 - 250 = 758.
        if (availableWidth < 0) {
            availableWidth = ScreenUtil.getScreenWidth(getContext()) - row.getPaddingLeft() - row.getPaddingRight();
            if (row.getChildCount() == 0) {
                row.addView(view, new LinearLayout.LayoutParams(availableWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                checkMaxLines(row);
                row = createRow();
            } else {
                row = addToRow(view, createRow()); //添加不上，重新开始新行
                return row;
            }
        } else {
            row.addView(view);
            checkMaxLines(row);
        }
        // The remaining width is stored on whichever row is returned, for the next chip.
        row.setTag(availableWidth);
        return row;
    }

    /**
     * Runs after each chip is placed. The first time the row count reaches maxLines, the current
     * height is frozen as the collapsed height; later calls only add to the height sum.
     */
    public final void checkMaxLines(LinearLayout row) {
        if (row != null && row.getChildCount() == 1) {
            lineWidth += ViewUtils.getViewHeight(row);
        }
        if (getChildCount() >= maxLines) {
            if (expandState == 0) {
                collapsedHeight = ViewUtils.getViewHeight(this);
                getLayoutParams().height = collapsedHeight;
                expandState = 1; // 折叠
                if (showListener != null) {
                    showListener.onCollapsed(collapsedHeight);
                }
            }
        }
    }

    public void setOnGoodsSpecificationSelectListener(OnGoodsSpecificationSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnGoodsSpecificationShowListener(OnGoodsSpecificationShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Compares by identity, so only the exact instance passed in is marked selected, and its chip
     * is disabled. A null item does nothing, so empty data leaves no selection.
     */
    public final void selectItem(GoodsSpecificationItem item) {
        if (item == null) return;
        for (SpecificationTextView view : textViews) {
            GoodsSpecificationItem goodsSpecificationItem = view.getGoodsSpecificationItem();
            goodsSpecificationItem.setSelect(item == goodsSpecificationItem);
            view.setData(goodsSpecificationItem);
        }
        if (selectListener != null) {
            selectListener.onSpecificationSelected(item);
        }
    }

    /**
     * 展开 & 收起
     */
    public void toggleExpand() {
        // Before any collapse there is nothing to toggle.
        if (expandState == 0) {
            return;
        }
        if (expandState == 1) {
            // Expanding releases the fixed height; collapsing restores the height captured in
            // checkMaxLines.
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            requestLayout();
            expandState = 2;
            if (showListener != null) {
                showListener.onExpanded();
            }
        } else if (expandState == 2) {
            getLayoutParams().height = collapsedHeight;
            requestLayout();
            expandState = 1;
            if (showListener != null) {
                showListener.onCollapsed(collapsedHeight);
            }
        }
    }

    public void setData(List<GoodsSpecificationItem> items) {
        removeAllViews();
        textViews.clear();
        // Releases a previous collapsed height, so the new rows are not held to it.
        if (expandState != 0) {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            requestLayout();
        }
        expandState = 0;
        lineWidth = 0;
        selectedItem = null;
        if (ListUtil.isEmpty(items)) return;
        selectedItem = items.get(0);
        LinearLayout row = createRow();
        for (GoodsSpecificationItem item : items) {
            SpecificationTextView view = createItemView(item);
            textViews.add(view);
            row = addToRow(view, row);
            if (row == null) break;
        }
        // The selection is posted so that it runs after the rows are attached. It fires
        // selectListener, which in GoodsSkuView filters the SKU list.
        post(() -> reapplySelection());
    }

    private void reapplySelection() {
        selectItem(selectedItem);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * Redraws the chips from their items, picking up changed select numbers without rebuilding the
     * rows.
     */
    public void refreshItems() {
        for (SpecificationTextView view : textViews) {
            view.setData(view.getGoodsSpecificationItem());
        }
    }

}
