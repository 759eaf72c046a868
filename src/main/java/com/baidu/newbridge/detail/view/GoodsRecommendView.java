/*
 * A framed section that inflates a layout holding a GoodsListView and passes two lists to it:
 * recommended products and suggested words. It is hidden only when both lists are empty. As a
 * BaseDetailItemView it reports the name "推荐" and itself as the content view, and refresh does
 * nothing.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.detail.model.GoodsSuggestV2Model;
import com.baidu.newbridge.detail.view.base.BaseDetailItemView;
import com.baidu.newbridge.main.home.model.HomeRecommendModel;

import java.util.List;

public class GoodsRecommendView extends FrameLayout implements BaseDetailItemView {

    public GoodsListView listView;

    public GoodsRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context) {
        // The layout is attached to this frame, so the list view can be found on it straight away.
        LayoutInflater.from(context).inflate(R.layout.goods_recommend_view, this, true);
        listView = (GoodsListView) findViewById(R.id.recommend);
    }

    public void setData(List<HomeRecommendModel> products, List<GoodsSuggestV2Model> commended) {
        // If either list has items, the section stays visible and both lists are passed on, even
        // when one of them is empty.
        if (ListUtil.isEmpty(products) && ListUtil.isEmpty(commended)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        listView.setData(products, commended);
    }

    @Override
    public void refresh() {

    }

    @Override
    public String getName() {
        return "推荐";
    }

    @Override
    public View getContentView() {
        return this;
    }


}
