/*
 * Stacks label rows vertically in two parallel lists, items and views, whose entries at the same
 * index belong to the same row. addItem fills both lists and the layout in one step. A tap on a
 * row is reported with that row's view tag at the time of the tap. setItemVisible and setItemTip
 * find rows by the same tag.
 */
package com.baidu.crm.customui.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of label rows. A click on a row reports its view tag.
 */
public class LabelView extends LinearLayout {

    public interface OnLabelItemClickListener {
        void onLabelItemClick(int id, View view);
    }

    /**
     * items and views must keep the same length and order, because setItemVisible uses an index
     * found in items to pick from views.
     */
    public final List<BaseLabelView> items = new ArrayList<>();
    public final List<View> views = new ArrayList<>();
    public OnLabelItemClickListener onLabelItemClickListener;

    public LabelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(BaseLabelView item) {
        // getLabelView may build a new view on each call, so it is asked once and the view kept.
        View view = item.getLabelView();
        // Rows whose getLabelView already set layout params, like the line views, keep them; the
        // rest fill the width and wrap their height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setOnClickListener(v -> {
            // The tag is read on each tap, not when the row is added, so a row whose tag changes
            // later reports the new value.
            final int tag = item.getViewTag();
            if (tag != -1 && onLabelItemClickListener != null) {
                onLabelItemClickListener.onLabelItemClick(tag, v);
            }
        });
        items.add(item);
        views.add(view);
        addView(view);
    }

    public void addLabel(BaseLabelView item) {
        addItem(item);
    }

    public void setOnLabelItemClick(OnLabelItemClickListener listener) {
        this.onLabelItemClickListener = listener;
    }

    public void setItemVisible(int id, boolean visible) {
        // Every row with a matching tag changes, not only the first. GONE also frees the row's
        // space, and an id that matches no row does nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getViewTag() == id) {
                views.get(i).setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Sets the tip badge of row id; see LabelData.tip.
     */
    public void setItemTip(int id, String tip) {
        for (BaseLabelView item : items) {
            // Rows that are not LabelItemView are skipped even when their tag matches.
            if (item.getViewTag() == id && item instanceof LabelItemView) {
                ((LabelItemView) item).setTip(tip);
            }
        }
    }
}
