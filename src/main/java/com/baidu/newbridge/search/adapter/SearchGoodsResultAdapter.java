package com.baidu.newbridge.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.search.model.SearchResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchGoodsResultAdapter extends BridgeBaseAdapter<SearchResultModel.SearchProductList>
        implements ISearchAdapter {

    public Map<Integer, BaseSearchAdapter> adapterMap;
    public int displayType = 1;

    public SearchGoodsResultAdapter(Context context, List<SearchResultModel.SearchProductList> items) {
        super(context, items);
        adapterMap = new HashMap<>();
        adapterMap.put(0, new SearchGridAdapter(context));
        adapterMap.put(1, new SearchListAdapter());
        adapterMap.put(2, new SearchRecommendAdapter());
    }

    @Override
    public void setDisplayType(int type) {
        if (displayType == type) {
            return;
        }
        applyDisplayType(type);
        displayType = type;
        notifyDataSetChanged();
    }

    public final void applyDisplayType(int displayType) {
        if (ListUtil.isEmpty(items)) {
            return;
        }
        List<SearchResultModel.SearchProductList> temp = new ArrayList<>();
        if (displayType == 0) {
            temp = buildRows(items, 0);
        } else {
            for (SearchResultModel.SearchProductList item : items) {
                temp.add(item);
                if (item.getNextProduct() != null) {
                    temp.add(item.getNextProduct());
                }
                item.setNextProduct(null);
            }
        }
        items.clear();
        items.addAll(temp);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int type) {
        SearchResultModel.SearchProductList item = (SearchResultModel.SearchProductList) getItem(position);
        getSubAdapter(type).bindViewHolder(context, holder, item, position);
    }

    @Override
    public void addItems(List<SearchResultModel.SearchProductList> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }
        if (displayType == 1) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            SearchResultModel.SearchProductList product = list.get(0);
            int start = 0;
            if (!ListUtil.isEmpty(items)) {
                SearchResultModel.SearchProductList lastItem = items.get(items.size() - 1);
                if (lastItem.getNextProduct() == null && lastItem.getOsShowType() == 0 && product.getOsShowType() == 0
                        && product.getOsShowTip() == null) {
                    start = 1;
                    lastItem.setNextProduct(product);
                }
            }
            items.addAll(buildRows(list, start));
            notifyDataSetChanged();
        }
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int itemViewType) {
        return getSubAdapter(itemViewType).createViewHolder(convertView);
    }

    @Override
    public int getItemViewType(int position) {
        SearchResultModel.SearchProductList item = (SearchResultModel.SearchProductList) getItem(position);
        // osShowType 等于2时，使用推荐项样式
        if (item.getOsShowType() == 2) {
            return 2;
        }
        return displayType;
    }

    @Override
    public int getViewTypeCount() {
        return adapterMap.size();
    }

    @Override
    public int getItemLayout(int position, int itemViewType) {
        return getSubAdapter(itemViewType).getLayoutId();
    }

    @Override
    public void setItems(List<SearchResultModel.SearchProductList> items) {
        this.items.clear();
        if (!ListUtil.isEmpty(items)) {
            if (displayType == 1) {
                this.items.addAll(items);
            } else {
                this.items.addAll(buildRows(items, 0));
            }
        }
        notifyDataSetChanged();
    }

    public final List<SearchResultModel.SearchProductList> buildRows(List<SearchResultModel.SearchProductList> items,
                                                                     int start) {
        List<SearchResultModel.SearchProductList> temp = new ArrayList<>();
        while (true) {
            SearchResultModel.SearchProductList leftItem = start < items.size() ? items.get(start) : null;
            start++;
            SearchResultModel.SearchProductList rightItem = start < items.size() ? items.get(start) : null;
            start++;
            if (leftItem == null || rightItem == null) {
                if (leftItem != null) {
                    temp.add(leftItem);
                }
                break;
            }
            temp.add(leftItem);
            if (rightItem.getOsShowTip() != null) {
                // 出现tip需要居中跨列显示，
                start--;
            } else if (leftItem.getOsShowType() == 0 && rightItem.getOsShowType() == 0) {
                // 两个正常的可以是同一个左右项
                leftItem.setNextProduct(rightItem);
            } else if (leftItem.getOsShowType() != 0 && rightItem.getOsShowType() == 0) {
                // 左边显示出推荐时，右边留到下一行再处理
                start--;
            } else if (leftItem.getOsShowType() == 0 && rightItem.getOsShowType() != 0) {
                // 右边是推荐，左边则单独显示
                temp.add(rightItem);
            } else {
                // 都是推荐项，则单独显示
                temp.add(rightItem);
            }
        }
        return temp;
    }

    public final BaseSearchAdapter getSubAdapter(int type) {
        return adapterMap.get(type);
    }

}
