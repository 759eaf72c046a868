/*
 * Vertical list of recommended goods rows built from a RecommendGridAdapter's item views, followed
 * by an optional suggestions view. Ten empty rows are created up front with the adapter paused.
 * setData then rebinds existing rows, adds more when the list is longer, hides extra ones and
 * replaces the suggestions view.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.model.GoodsSuggestV2Model;
import com.baidu.newbridge.main.home.adapter.RecommendGridAdapter;
import com.baidu.newbridge.main.home.model.HomeRecommendModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsListView extends LinearLayout {

    public RecommendGridAdapter adapter;
    /**
     * Every row created so far, in order. Rows are hidden but never removed, so position i here
     * matches adapter position i.
     */
    public List<View> itemViews = new ArrayList<>();
    public GoodsSuggestView suggestView;

    public GoodsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public GoodsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        setOrientation(VERTICAL);
        createItemViews();
    }

    /**
     * The ten rows are made from the adapter while its item list is empty and it is paused;
     * setData fills them later.
     */
    public final void createItemViews() {
        final ArrayList<HomeRecommendModel> items = new ArrayList<>();
        adapter = new RecommendGridAdapter(getContext(), items);
        adapter.setSourceType(1);
        adapter.setPaused(true);
        for (int i = 0; i < 10; i++) {
            final View itemView = adapter.getView(i, null, null);
            // Each row gets 10 dp top padding and no bottom padding, and keeps its side padding.
            itemView.setPadding(itemView.getPaddingLeft(), ScreenUtil.dip2px(getContext(), 10f),
                    itemView.getPaddingRight(), 0);
            addView(itemView);
            itemViews.add(itemView);
        }
    }

    public void setData(List<HomeRecommendModel> list, List<GoodsSuggestV2Model> suggestV2Model) {
        if (!ListUtil.isEmpty(list)) {
            // The adapter is unpaused only once there is data to show.
            adapter.setItems(list);
            adapter.setPaused(false);
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                if (i < itemViews.size()) {
                    final View itemView = itemViews.get(i);
                    // Existing rows are rebound in place, using the holder stored under
                    // tag_list_view, and shown again if an earlier call hid them.
                    adapter.bindView(itemView.getTag(R.id.tag_list_view), i, itemView, this, 0);
                    itemView.setVisibility(VISIBLE);
                } else {
                    // Rows past the existing ones are added to the layout and kept in itemViews.
                    final View itemView = adapter.getView(i, null, null);
                    itemView.setPadding(itemView.getPaddingLeft(), ScreenUtil.dip2px(getContext(), 10f),
                            itemView.getPaddingRight(), 0);
                    addView(itemView);
                    itemViews.add(itemView);
                }
            }

            // Rows beyond the new count are hidden, not removed; for example, 12 rows and 7 items
            // hide rows 7 to 11.
            if (itemViews.size() > count) {
                for (int i = count; i < itemViews.size(); i++) {
                    itemViews.get(i).setVisibility(GONE);
                }
            }
        } else {
            // An empty or null list hides every row and leaves the adapter's items and pause state
            // unchanged.
            for (View itemView : itemViews) {
                itemView.setVisibility(GONE);
            }
        }

        // Each call replaces the earlier call's suggest view; non-empty suggestions get a new one
        // after the rows.
        removeView(suggestView);
        if (!ListUtil.isEmpty(suggestV2Model)) {
            suggestView = new GoodsSuggestView(getContext());
            suggestView.setData(suggestV2Model);
            addView(suggestView);
        }
    }

}
