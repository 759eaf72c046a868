/*
 * Combines a specification selector, a SKU list and an expand/collapse toggle into one SKU picker.
 * setData chooses the layout. With no specifications, every SKU is listed directly. With one
 * specification, its first value is selected at once and the selector is hidden. With several, the
 * selector shows the first specification's values. Choosing a value filters skuModels into the
 * list. Each quantity change is summed by updateTotalNumber, stored on the selected item, shown as
 * a badge on the selector and passed to buyNumberChangeListener. init looks up the child views
 * that setData and the listener setters use.
 */
package com.baidu.newbridge.detail.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.detail.model.GoodsSpecification;
import com.baidu.newbridge.detail.model.GoodsSpecificationItem;
import com.baidu.newbridge.detail.model.SkuListModel;
import com.baidu.newbridge.detail.view.shopping.OnBuyNumberChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * sku view
 */
public class GoodsSkuView extends BaseView {

    public GoodsSpecificationListView specificationListView;
    public GoodsSkuListView skuListView;
    public View toggleLayout, shadowView;
    public TextView toggleText;
    public ImageView arrowView;
    /**
     * Holds all SKUs from the last setData; the list view holds only the subset filtered by the
     * current specification.
     */
    public List<SkuListModel> skuModels;
    /**
     * Holds the last value passed to selectSpecification, possibly null; it receives the summed
     * quantity.
     */
    public GoodsSpecificationItem selectedSpecificationItem;
    public OnGoodsSpecificationSelectListener specificationSelectListener;
    public OnBuyNumberChangeListener buyNumberChangeListener;

    public GoodsSkuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsSkuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_goods_sku;
    }

    @Override
    public void init(Context context) {
        // The show listener registered first uses the toggle views that initToggle finds
        // afterwards. This works because that listener fires only while specification data is laid
        // out, after init.
        initSpecificationList();
        initSkuList();
        initToggle();
    }

    /**
     * sku选择起购数量变动回调
     */
    private void onSkuNumberChanged(int number) {
        updateTotalNumber();
    }

    /**
     * 统计起购数量回调
     */
    public final void updateTotalNumber() {
        // After a specification choice, the list holds only the matching SKUs, so the total covers
        // that specification alone. An empty list returns without notifying anyone.
        final List<SkuListModel> models = (List<SkuListModel>) skuListView.getDataList();
        if (ListUtil.isEmpty(models)) return;
        int totalNumber = 0;
        // For example, quantities 2, 0 and 5 give 7.
        for (SkuListModel model : models) {
            totalNumber += model.getSelectNumber();
        }
        if (selectedSpecificationItem != null) {
            selectedSpecificationItem.setSelectNumber(totalNumber);
        }
        // Every chip is redrawn from its item, so the selected value now shows the new total as
        // its badge.
        specificationListView.refreshItems();
        if (buyNumberChangeListener != null) {
            buyNumberChangeListener.onBuyNumberChanged(totalNumber);
        }
    }

    /**
     * sku列表view
     */
    public final void initSkuList() {
        skuListView = (GoodsSkuListView) findViewById(R.id.goods_sku_list);
        skuListView.setShowLine(true);
        skuListView.setShowFooterLine(false);
        skuListView.setOnBuyNumberChangeListener(number -> onSkuNumberChanged(number));
    }

    public final void initSpecificationList() {
        specificationListView = (GoodsSpecificationListView) findViewById(R.id.specification);
        // A chip tap or the selector's posted reselection comes back here and refilters the SKU
        // list.
        specificationListView.setOnGoodsSpecificationSelectListener(new OnGoodsSpecificationSelectListener() {
            @Override
            public void onSpecificationSelected(GoodsSpecificationItem item) {
                selectSpecification(item);
            }
        });
        // Each callback also makes the toggle visible, so it appears only once the selector has
        // collapsed.
        specificationListView.setOnGoodsSpecificationShowListener(new OnGoodsSpecificationShowListener() {
            @Override
            public void onExpanded() {
                toggleLayout.setVisibility(VISIBLE);
                toggleText.setText("收起");
                shadowView.setVisibility(GONE);
                arrowView.setImageResource(R.drawable.icon_search_arrow_up);
            }

            @Override
            public void onCollapsed(int collapsedHeight) {
                toggleLayout.setVisibility(VISIBLE);
                toggleText.setText("展开");
                shadowView.setVisibility(VISIBLE);
                arrowView.setImageResource(R.drawable.icon_search_arrow_down);
            }
        });
    }

    /**
     * 展开&收起图标
     */
    public final void initToggle() {
        shadowView = findViewById(R.id.shadow);
        toggleLayout = findViewById(R.id.toggle_layout);
        toggleText = (TextView) findViewById(R.id.toggle);
        arrowView = (ImageView) findViewById(R.id.arrow);
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSpecifications();
            }
        });
    }

    public void refreshSkuList() {
        skuListView.notifyDataSetChange();
    }

    /**
     * Copies each specification's key and name onto every one of its value items, so a single item
     * carries its group. A null or empty list returns early.
     */
    public final void bindSpecificationNames(List<GoodsSpecification> specs) {
        if (ListUtil.isEmpty(specs)) return;
        for (GoodsSpecification spec : specs) {
            final List<GoodsSpecificationItem> items = spec.getValues();
            for (GoodsSpecificationItem item : items) {
                item.setKey(spec.getKey());
                item.setName(spec.getName());
            }
        }
    }

    /**
     * The choice is stored before the null/empty check, so a null item clears the selection but
     * leaves the list unchanged. SKUs without specifications are skipped. SKUs with exactly one
     * specification always match, whatever the option id. Other SKUs match when any of their
     * specifications has the item's option id, and each match records the item for its row's name.
     */
    public final void selectSpecification(GoodsSpecificationItem item) {
        selectedSpecificationItem = item;
        if (item == null || ListUtil.isEmpty(skuModels)) {
            return;
        }
        final List<SkuListModel> selectSkuModels = new ArrayList<>();
        for (SkuListModel m : skuModels) {
            if (ListUtil.isEmpty(m.getSpecifications())) {
                continue;
            }
            if (m.getSpecifications().size() == 1) {
                selectSkuModels.add(m);
                m.setSpecificationItem(item);
                continue;
            }
            for (GoodsSpecificationItem s : m.getSpecifications()) {
                if (item.getOptionId() == s.getOptionId()) {
                    selectSkuModels.add(m);
                    m.setSpecificationItem(item);
                }
            }
        }
        skuListView.bindData(selectSkuModels);
        // When exactly one SKU matches and the item has no image, the item takes that SKU's image.
        if (selectSkuModels.size() == 1 && TextUtils.isEmpty(item.getImgUrl())) {
            item.setImgUrl(selectSkuModels.get(0).getImage());
        }
        // The listener is called after the list is rebound, so it sees the new rows.
        if (specificationSelectListener != null) {
            specificationSelectListener.onSpecificationSelected(item);
        }
    }

    /**
     * @param data               sku列表
     * @param specs              规格列表
     * @param defaultBuyMinCount 起订量
     */
    public void setData(List<SkuListModel> data, List<GoodsSpecification> specs,
                        int defaultBuyMinCount) {
        // Names are copied before any selection, so every item that is passed on already carries
        // its key and name.
        bindSpecificationNames(specs);
        skuModels = data;
        if (ListUtil.isEmpty(specs)) {
            specificationListView.setVisibility(GONE);
            if (!ListUtil.isEmpty(data)) {
                for (SkuListModel model : data) {
                    // Without specifications, every SKU gets the caller's minimum order quantity
                    // as its start number, which the row uses as the stepper's minimum.
                    model.setStartNumber(defaultBuyMinCount);
                }
                skuListView.bindData(data);
            }
        } else {
            // The single-specification path needs at least one value. With several specifications,
            // no SKU is listed until the selector's posted reselection of the first value calls
            // selectSpecification.
            if (specs.size() == 1) {
                specificationListView.setVisibility(GONE);
                // 一个规格时，直接选取所有规格item直接显示sku
                selectSpecification(specs.get(0).getValues().get(0));
            } else {
                // 多个规格时，默认展示第一个规格。
                specificationListView.setData(specs.get(0).getValues());
            }
        }
    }

    public void setOnGoodsSpecificationSelectListener(OnGoodsSpecificationSelectListener specificationSelectListener) {
        this.specificationSelectListener = specificationSelectListener;
    }

    public final void toggleSpecifications() {
        // This has no effect until the selector has collapsed at least once.
        specificationListView.toggleExpand();
    }

    public void setOnBuyNumberChangeListener(OnBuyNumberChangeListener buyNumberChangeListener) {
        this.buyNumberChangeListener = buyNumberChangeListener;
    }

    public void setOnGoodsChangeImageListener(OnGoodsChangeImageListener goodsChangeImageListener) {
        // The listener is handed straight to the list, so only rows created after this call
        // receive it.
        skuListView.setOnGoodsChangeImageListener(goodsChangeImageListener);
    }

}
