/*
 * Provides a service-option filter that reuses the normal item layout with its expand arrow
 * permanently hidden, so the grid is always shown as laid out. initData sets the title and grid
 * options, grid selection changes are forwarded through setSelect, and reset hands clearing to the
 * grid.
 */
package com.baidu.newbridge.search.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;

import java.util.List;

public class FilterServiceItemView extends FilterBaseView {

    private TextView titleTv;
    private ImageView openBox;
    private FilterGridView gridView;

    public FilterServiceItemView(@NonNull Context context) {
        super(context);
    }

    public FilterServiceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterServiceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_filter_item_normal, this, true);
        titleTv = findViewById(R.id.title);
        openBox = findViewById(R.id.open);
        gridView = findViewById(R.id.filter_grid_view);
        openBox.setVisibility(GONE);
        // The grid's isSelect flag is ignored; only the selected list is reported.
        gridView.setOnFilterGridItemChange((isSelect, list) -> setSelect(list));
    }

    @Override
    public void initData(String title, String type, List<String> data) {
        titleTv.setText(title);
        gridView.setData(type, data);
    }

    @Override
    public boolean onReset() {
        // Returns the grid's own result, so the caller learns whether any selection was cleared.
        return gridView.clearSelection();
    }
}
