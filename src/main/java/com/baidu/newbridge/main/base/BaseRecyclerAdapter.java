/*
 * Adapter base that keeps its own row list and inflates one layout for every row. Subclasses
 * supply the layout id, the holder factory and the binding step. onCreateViewHolder and
 * onBindViewHolder only forward to those hooks, and setItems replaces the list and redraws the
 * whole list.
 */
package com.baidu.newbridge.main.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter基类
 *
 */
public abstract class BaseRecyclerAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    public Context context;
    public List<T> items = new ArrayList<T>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, so callers who change it must notify the adapter themselves.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list are
     * not seen. A null argument throws from addAll after the old rows were already cleared.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public abstract V createViewHolder(View itemView);

    public abstract void bindItem(V holder, int pos);

    public abstract int getItemLayoutId();

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout. attachToRoot is false because
        // RecyclerView attaches the row itself; the parent only supplies layout params.
        V holder = createViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(),
                parent, false));
        return holder;
    }

}
