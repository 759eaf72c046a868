/*
 * Shows products either as a two-column grid (viewType 0) or as single rows (viewType 1), and
 * hands layout and binding to the matching BaseSellerAdapter. In grid mode each entry in items is
 * one row: the left product, with the right one hung on its nextProduct. buildRows creates that
 * pairing, addItems and setItems use it for new data, and applyViewType pairs or flattens the
 * existing items when the mode changes. Every position reports the same view type, so the whole
 * list switches together.
 */
package com.baidu.newbridge.seller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.search.adapter.ISearchAdapter;
import com.baidu.newbridge.seller.model.SellerProdListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于显示商品列表
 */
public class SellerGoodsAdapter extends BridgeBaseAdapter<SellerProdListModel> implements ISearchAdapter {

    public int viewType = 0;
    /**
     * Keyed by view type; getViewTypeCount reports its size, and a type with no entry yields a
     * null delegate.
     */
    public Map<Integer, BaseSellerAdapter> viewAdapters;
    /**
     * Copied onto the delegate on every bind, because both delegates read it in their click
     * tracking.
     */
    public String tabType;

    public SellerGoodsAdapter(Context context, List<SellerProdListModel> list) {
        super(context, list);
        viewAdapters = new HashMap<>();
        viewAdapters.put(0, new SellerGridAdapter(context));
        viewAdapters.put(1, new SellerListAdapter(context));
    }

    @Override
    public void setDisplayType(int displayType) {
        if (viewType == displayType) {
            return;
        }
        // Items must be reshaped before viewType changes and before the notify, so the list
        // redraws already in the new shape; with no items only the mode flips.
        applyViewType(displayType);
        viewType = displayType;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(Object object, int i, View view, ViewGroup viewGroup, int type) {
        SellerProdListModel prodListModel = (SellerProdListModel) getItem(i);
        BaseSellerAdapter adapter = getAdapterForType(type);
        if (adapter != null) {
            adapter.setTabType(tabType);
            adapter.bindViewHolder(context, object, prodListModel, i);
        }
    }

    @Override
    public void addItems(List<SellerProdListModel> data) {
        if (ListUtil.isEmpty(data)) {
            return;
        }
        // List mode appends the new products one per row, with no pairing.
        if (viewType == 1) { // 列表
            items.addAll(data);
            notifyDataSetChanged();
            return;
        }
        SellerProdListModel temp; // 用于补齐列表中最后一行的商品
        int index = 0;
        temp = data.get(0); // 首个商品
        // If the last grid row has an empty right slot, an untitled first new product fills it and pairing
        // starts at index 1. For example, a half-full last row plus 4 new products gives that row
        // filled, then one row of 2 and one row of 1.
        if (!ListUtil.isEmpty(items)) {
            SellerProdListModel lastProduct = items.get(items.size() - 1);
            if (lastProduct.getNextProduct() == null && temp.getTitle() == null) {
                lastProduct.setNextProduct(temp);
                index = 1;
            }
        }
        List<SellerProdListModel> productList = buildRows(data, index);
        items.addAll(productList);
        notifyDataSetChanged();
    }

    @Override
    public Object createViewHolder(int i, View view, ViewGroup viewGroup, int type) {
        return getAdapterForType(type).createViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return viewAdapters.size();
    }

    @Override
    public int getItemLayout(int position, int type) {
        return getAdapterForType(type).getLayoutId();
    }

    @Override
    public void setItems(List<SellerProdListModel> data) {
        // Replaces all content; null or empty data leaves the list empty but still notifies.
        items.clear();
        if (!ListUtil.isEmpty(data)) {
            if (viewType == 1) {
                items.addAll(data);
            } else {
                items.addAll(buildRows(data, 0));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 拼成两排显示
     */
    public final List<SellerProdListModel> buildRows(List<SellerProdListModel> productList, int index) {
        List<SellerProdListModel> result = new ArrayList<>();
        SellerProdListModel left = null; // 左
        SellerProdListModel right = null; // 右
        // The loop keeps going while a titled product that was held back remains in right, even
        // after index passes the end.
        while (index < productList.size() || left != null || right != null) {
            left = index < productList.size() ? productList.get(index) : null;
            index++;
            right = index < productList.size() ? productList.get(index) : null;
            index++;
            if (left != null && right != null) { // 都有
                result.add(left);
                // A titled product is put back by stepping index back one, so it opens the next
                // row and this row keeps an empty right slot; with T titled, [A, T, B] gives A
                // alone, then T with B.
                if (right.getTitle() != null) { // 右侧为标题的情况
                    left = null;
                    index--;
                } else {
                    left.setNextProduct(right);
                    right = null;
                }
                continue;
            } else if (left == null) { // 没有剩余商品
                break;
            } else { // 左侧不为空，右侧为空
                // A last product with nothing after it forms a row by itself.
                result.add(left);
                left = null;
            }
        }
        return result;
    }

    public final BaseSellerAdapter getAdapterForType(int type) {
        return viewAdapters.get(type);
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public final void applyViewType(int type) {
        if (ListUtil.isEmpty(items)) {
            return;
        }
        List<SellerProdListModel> list = new ArrayList<>();
        if (type == 0) { // 网格
            // The rows are built before items is cleared, because buildRows reads from items.
            list = buildRows(items, 0);
        } else {
            for (SellerProdListModel product: items) {
                list.add(product);
                if (product.getNextProduct() != null) {
                    list.add(product.getNextProduct());
                }
                // The link must be cleared because buildRows never resets nextProduct on a product
                // left alone in a row, so a stale partner would come back after a return to grid
                // mode.
                product.setNextProduct(null);
            }
        }
        items.clear();
        items.addAll(list);
    }
}
