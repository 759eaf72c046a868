package com.baidu.crm.customui.listview.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.crm.customui.R;

import java.util.List;

/**
 * Base adapter that keeps the caller's list by reference, so changes made to that list elsewhere
 * show up here after the next notifyDataSetChanged().
 */
@SuppressWarnings("rawtypes")
public abstract class BridgeBaseAdapter<T> extends BaseAdapter {

    public List<T> items;

    public OnListAdapterListener listener;

    public LayoutInflater inflater;

    public Context context;

    public BridgeBaseAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 增加数据
     *
     * @param items
     */
    public void addItems(List<T> items) {
        // items must be non-null here. Only getCount() and removeItem() tolerate a null list.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 插入数据
     *
     * @param items
     * @param insertPoint
     */
    public void insertItems(List<T> items, int insertPoint) {
        // Nothing is inserted and no change is signalled unless insertPoint is at most the current
        // size. On an empty list index 0 is accepted.
        if (insertPoint <= this.items.size()) {
            this.items.addAll(insertPoint, items);
            notifyDataSetChanged();
        }
    }

    /**
     * 清除数据
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * move
     *
     * @param object
     * @param position
     */
    public void moveItem(T object, int position) {
        // Removes the first equal element, then inserts at position in the shortened list. If
        // object was absent, the list grows by one.
        items.remove(object);
        items.add(position, object);
        notifyDataSetChanged();
    }

    /**
     * 返回元素数
     */
    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * 返回某位置的Item
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 返回某位置ItemId
     */
    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are inserted or moved.
        return position;
    }

    /**
     * 返回当前视图类型
     *
     * @param position 当前位置
     * @return 布局ID
     */
    public abstract int getItemLayout(int position, int viewType);

    /**
     * 装饰根View,如为其设置点击事件监听器： reimplement
     *
     * @param convertView
     * @param position
     */
    public View decorateView(View convertView, int position, int viewType) {

        return convertView;
    }

    /**
     * 创建ViewHolder
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public abstract Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType);

    /**
     * 绑定视图
     *
     * @param holder
     * @param position
     * @param convertView
     * @param parent
     */
    public abstract void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewType);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type is computed once and passed to every hook, so layout, holder and binding
        // agree.
        int viewType = getItemViewType(position);
        Object holder = null;
        if (convertView == null) {
            // Get LayoutID
            int layout = getItemLayout(position, viewType);
            // Inflated against the parent without attaching, so the root layout params from the XML are kept.
            View innerView = inflateLayoutIn(layout, parent);
            innerView = decorateView(innerView, position, viewType);

            holder = createViewHolder(position, innerView, parent, viewType);
            convertView = innerView;
            // A keyed tag leaves the plain setTag() free for subclasses. Recycled views must carry
            // this tag.
            convertView.setTag(R.id.tag_list_view, holder);
        } else {
            holder = convertView.getTag(R.id.tag_list_view);
        }

        bindView(holder, position, convertView, parent, viewType);
        // Read into a local so a setListener() call between the check and the call cannot null it.
        OnListAdapterListener listener = this.listener;
        if (listener != null) {
            listener.onBindView(holder, convertView, position);
        }

        return convertView;
    }

    /**
     * 移除data
     *
     * @param object
     */
    public void removeItem(T object) {
        if (items != null && items.remove(object)) {
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 便利填充布局的View
     *
     * @param layout 布局ID
     * @return View
     */
    public View inflateLayout(int layout) {
        return inflateLayoutIn(layout, null);
    }

    /**
     * @param layout 布局ID
     * @param parent 父View
     * @return View
     */
    public View inflateLayoutIn(int layout, ViewGroup parent) {
        return inflateLayoutWithAttach(layout, parent, false);
    }

    /**
     * @param layout 布局ID
     * @param parent 父View
     * @return View
     */
    public View inflateLayoutWithAttach(int layout, ViewGroup parent, boolean attachToRoot) {
        return inflater.inflate(layout, parent, attachToRoot);
    }

    @Override
    public void notifyDataSetChanged() {
        // Registered observers are notified before the listener receives the list.
        super.notifyDataSetChanged();
        OnListAdapterListener listener = this.listener;
        if (listener != null) {
            listener.onDataSetChanged(items);

        }
    }

    /**
     * Replaces the reference. A list held elsewhere, such as PageListView.items, is no longer the
     * one shown.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnListAdapterListener listener) {
        this.listener = listener;
    }
}
