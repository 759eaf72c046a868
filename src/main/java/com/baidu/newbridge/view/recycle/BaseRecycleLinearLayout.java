/*
 * Shows a list of data as child views of a LinearLayout (vertical by default), built by an
 * IRecycleView from the subclass and reused across binds instead of being recreated. Each item
 * view is added with a separator view right after it, and the separator is stored in the item's
 * tag under R.id.tag_layout so later binds can find it. bindData reuses existing views for the
 * first positions, creates and appends views for extra items, and hides surplus views when the
 * list shrinks; child views are never removed. Spacing, widths, separator color and margins are
 * read only when a view is created, so these setters affect every item only if called before the
 * first bind.
 */
package com.baidu.newbridge.view.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.main.shop.view.ShopCarIRecycleView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleLinearLayout extends LinearLayout {

    /**
     * The last list passed to bindData, kept so notifyDataSetChange can bind it again.
     */
    private List<?> dataList;
    /**
     * Item views in creation order; data position i is bound to index i here. The list only grows.
     */
    private List<View> recycleViews = new ArrayList<>();
    /**
     * lineSpace -1 means no spacing; a value of 0 or more becomes a margin before every item
     * except the first. minItemWidth 0 means no minimum width.
     */
    private int lineSpace = -1, minItemWidth;
    /**
     * 0 means match the parent's width when vertical, or wrap content when horizontal; any other
     * value is a fixed width in pixels.
     */
    private int itemWidth;
    private boolean showLine;
    private int lineColorRes;
    private boolean showFooterLine;
    private int lineMargin;

    public BaseRecycleLinearLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public BaseRecycleLinearLayout(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseRecycleLinearLayout(@NonNull Context context,
                                   @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // By default the footer line is shown and the separator uses the label_line color.
        setOrientation(VERTICAL);
        setShowFooterLine(true);
        lineColorRes = R.color.label_line;
    }

    /**
     * 由子类提供条目的 IRecycleView
     */
    public abstract IRecycleView getItemRecycleView();

    /**
     * 分割线
     */
    private View createLine(){
        // A separator 1 pixel high that spans the width, inset on both sides by lineMargin when it
        // is non-zero.
        View line = new View(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        if(lineMargin != 0){
            params.leftMargin = lineMargin;
            params.rightMargin = lineMargin;
        }
        line.setLayoutParams(params);
        line.setBackgroundResource(lineColorRes);
        return line;
    }


    public void bindData(List<?> dataList) {
        this.dataList = dataList;
        // An empty list hides the whole layout but keeps its child views for a later bind.
        if (ListUtil.isEmpty(dataList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Number of views already created: positions below it reuse a view, and positions at or
        // beyond it get a new one.
        int recycleSize = recycleViews.size();
        View line = null;
        // line keeps the separator of the last bound item, so after the loop it is the final
        // visible separator.
        for (int i = 0; i < dataList.size(); i++) {
            if (i < recycleSize) {
                View itemView = recycleViews.get(i);
                // A reused view is rebound only if it implements IRecycleView; its separator
                // visibility follows the current showLine.
                if (itemView instanceof IRecycleView) {
                    itemView.setVisibility(VISIBLE);
                    line = (View) itemView.getTag(R.id.tag_layout);
                    if (showLine) {
                        line.setVisibility(VISIBLE);
                    } else {
                        line.setVisibility(GONE);
                    }
                    ((IRecycleView) itemView).bindData(dataList.get(i));
                }
            } else {
                // Asks the subclass for a new view for each missing position; if it returns null,
                // no view is added for that position.
                IRecycleView recycleView = getItemRecycleView();
                if (recycleView != null) {
                    View itemView = recycleView.createView(i, getContext());
                    line = createLine();
                    if (showLine) {
                        line.setVisibility(VISIBLE);
                    } else {
                        line.setVisibility(GONE);
                    }
                    // The separator is stored on its item so later reuse and hiding can reach it.
                    itemView.setTag(R.id.tag_layout, line);
                    recycleViews.add(itemView);

                    LinearLayout.LayoutParams layoutParams;
                    if (getOrientation() == VERTICAL) {
                        // Example: vertical, with itemWidth 0 and lineSpace 8, every item fills
                        // the width, the item at i=0 has no top margin and items from i=1 on get a
                        // top margin of 8.
                        layoutParams = new LayoutParams(itemWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (lineSpace >= 0 && i > 0) {
                            layoutParams.topMargin = lineSpace;
                        }
                    } else {
                        layoutParams = new LayoutParams(itemWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (lineSpace >= 0 && i > 0) {
                            layoutParams.leftMargin = lineSpace;
                        }
                    }
                    if (minItemWidth != 0) {
                        itemView.setMinimumWidth(minItemWidth);
                    }
                    // The item goes before its separator, so the children alternate item, line,
                    // item, line.
                    addView(itemView, layoutParams);
                    addView(line);
                    // A new view is bound through the IRecycleView that created it.
                    recycleView.bindData(dataList.get(i));
                }
            }
        }

        // Hides the separator after the last bound item when no footer line is wanted. A later
        // bind sets it again from showLine when that item is no longer last.
        if(line != null && !showFooterLine){
            line.setVisibility(GONE);
        }

        // Example: with 5 views and 3 items, views 3 and 4 and their separators are hidden, not
        // removed.
        if (recycleSize > dataList.size()) {
            for (int i = dataList.size(); i < recycleSize; i++) {
                View itemView = recycleViews.get(i);
                View line_ = (View) itemView.getTag(R.id.tag_layout);
                line_.setVisibility(GONE);
                itemView.setVisibility(GONE);
            }
        }
    }

    /**
     * Uses the same reuse steps as bindData(List), but binds each item through ShopCarIRecycleView
     * with bindFlag. Both the IRecycleView from the subclass and the reused item views must be
     * ShopCarIRecycleView instances for the casts to succeed.
     */
    public void bindData(List<?> dataList, int bindFlag, int extraFlag) {
        this.dataList = dataList;
        if (ListUtil.isEmpty(dataList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int recycleSize = recycleViews.size();
        View line = null;
        for (int i = 0; i < dataList.size(); i++) {
            if (i < recycleSize) {
                View itemView = recycleViews.get(i);
                if (itemView instanceof IRecycleView) {
                    itemView.setVisibility(VISIBLE);
                    line = (View) itemView.getTag(R.id.tag_layout);
                    if (showLine) {
                        line.setVisibility(VISIBLE);
                    } else {
                        line.setVisibility(GONE);
                    }
                    ((ShopCarIRecycleView) itemView).bindData(bindFlag, dataList.get(i));
                }
            } else {
                ShopCarIRecycleView recycleView = (ShopCarIRecycleView) getItemRecycleView();
                if (recycleView != null) {
                    View itemView = recycleView.createView(i, getContext());
                    line = createLine();
                    if (showLine) {
                        line.setVisibility(VISIBLE);
                    } else {
                        line.setVisibility(GONE);
                    }
                    itemView.setTag(R.id.tag_layout, line);
                    recycleViews.add(itemView);

                    LinearLayout.LayoutParams layoutParams;
                    if (getOrientation() == VERTICAL) {
                        layoutParams = new LayoutParams(itemWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (lineSpace >= 0 && i > 0) {
                            layoutParams.topMargin = lineSpace;
                        }
                    } else {
                        layoutParams = new LayoutParams(itemWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (lineSpace >= 0 && i > 0) {
                            layoutParams.leftMargin = lineSpace;
                        }
                    }
                    if (minItemWidth != 0) {
                        itemView.setMinimumWidth(minItemWidth);
                    }
                    addView(itemView, layoutParams);
                    addView(line);
                    recycleView.bindData(bindFlag, dataList.get(i));
                }
            }
        }

        if(line != null && !showFooterLine){
            line.setVisibility(GONE);
        }

        if (recycleSize > dataList.size()) {
            for (int i = dataList.size(); i < recycleSize; i++) {
                View itemView = recycleViews.get(i);
                View line_ = (View) itemView.getTag(R.id.tag_layout);
                line_.setVisibility(GONE);
                itemView.setVisibility(GONE);
            }
        }
    }

    /**
     * Binds the last list again through the single-argument bindData, so a bindFlag from the flag
     * variant is not applied again.
     */
    public void notifyDataSetChange() {
        bindData(dataList);
    }

    /**
     * Used only for item views created after the call.
     */
    public void setMinItemWidth(int minItemWidth) {
        this.minItemWidth = minItemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Used only for item views created after the call; -1 turns spacing off.
     */
    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public List<?> getDataList() {
        return dataList;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Read on every bind, so a change shows after the next bindData or notifyDataSetChange.
     */
    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    /**
     * Used only for separators created after the call.
     */
    public void setLineColorRes(int lineColorRes) {
        this.lineColorRes = lineColorRes;
    }

    /**
     * Read on every bind; it affects only the separator of the last bound item.
     */
    public void setShowFooterLine(boolean showFooterLine){
        this.showFooterLine = showFooterLine;
    }

    /**
     * Used only for separators created after the call; 0 leaves them full width.
     */
    public void setLineMargin(int lineMargin){
        this.lineMargin = lineMargin;
    }
}
