/*
 * Sort and filter bar for a search result list, in three page variants chosen by setProductMode,
 * setEnterpriseMode or setShopMode, each of which sets a flag and shows or hides the matching
 * buttons. Sort clicks update the checkbox and price-arrow state. The listener then receives a
 * SelectFilterModel that buildSelectFilterModel assembles from that state plus the filter dialog's
 * choices. The filter dialog is built lazily on the first showFilterDialog from whatever
 * customerFilter holds at that moment, so setCustomerFilterData has to come first; reset drops the
 * dialog so the next open rebuilds it. Mode flags are never cleared, so calling two mode setters
 * leaves both flags true.
 */
package com.baidu.newbridge.search.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.search.model.SearchAllFilterModel;
import com.baidu.newbridge.search.model.SelectFilterModel;
import com.baidu.newbridge.search.view.dialog.FilterDialogView;
import com.baidu.newbridge.search.view.dialog.FilterSelectDialogData;
import com.baidu.newbridge.search.view.dialog.OnFilterChangeListener;
import com.baidu.newbridge.search.view.listener.OnFilterSelectListener;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchFilterView extends FrameLayout {

    /**
     * Container whose direct children disableFilterItems and enableFilterItems switch on and off
     * together.
     */
    public LinearLayout buttonLayout;

    public ImageView priceImage;
    public TextView priceText;

    public CheckBox filterCheck;
    public ImageView filterImage;

    public CheckBox toggleCheck;
    public CheckBox synthesizeCheck;
    public CheckBox popularityCheck;
    public CheckBox hotCheck;
    public CheckBox newCheck;

    public SearchAllFilterModel customerFilter;
    public OnFilterSelectListener listener;

    public Dialog filterDialog;
    public FilterDialogView filterDialogView;

    /**
     * Page-mode flags set by the mode setters; click handlers read them to pick sort codes, dialog
     * sections and tracking events.
     */
    public boolean isProductPage;
    public boolean isEnterprisePage;
    public boolean isShopPage;
    // 0：默认，1：升序，2：倒序
    public int priceSortState = 0;

    public SearchFilterView(Context context) {
        super(context);
        initView(context);
    }

    public SearchFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only direct children of buttonLayout are disabled, not nested views. The overlay is
     * requested only from a dialog view that already exists; a dialog created later does not get
     * it from this call.
     */
    public void disableFilterItems() {
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            View child = buttonLayout.getChildAt(i);
            child.setEnabled(false);
        }
        if (filterDialogView != null) {
            filterDialogView.showOverView();
        }
    }

    public void enableFilterItems() {
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            View child = buttonLayout.getChildAt(i);
            child.setEnabled(true);
        }
        if (filterDialogView != null) {
            filterDialogView.hideOverView();
        }
    }

    /**
     * Returns every sort button and the filter icon to the unselected look and forgets the filter
     * data and dialog, so the next showFilterDialog builds a fresh dialog. The toggle state and
     * the page-mode flags are kept.
     */
    public void reset() {
        resetPriceState();
        resetFilterState();
        clearPopularity();
        clearSynthesize();
        clearHot();
        clearNew();
        customerFilter = null;
        filterDialogView = null;
        filterDialog = null;
    }

    /**
     * setChecked does not fire the click listener, so no filter callback or tracking follows.
     */
    public void selectHot() {
        hotCheck.setChecked(true);
    }

    public void selectSynthesize() {
        synthesizeCheck.setChecked(true);
    }

    public void setProductMode() {
        isProductPage = true;
        applyProductLayout();
    }

    public void setEnterpriseMode() {
        isEnterprisePage = true;
        applyEnterpriseLayout();
    }

    public void setShopMode() {
        this.isShopPage = true;
        applyShopLayout();
    }

    public SearchAllFilterModel getCustomerFilter() {
        return customerFilter;
    }

    public OnFilterSelectListener getListener() {
        return listener;
    }

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }


    /**
     * State 2 checks the toggle and any other value unchecks it, matching the 2 or 1 that
     * onToggleClick reports.
     */
    public void setToggle(int state) {
        if (state == 2) {
            toggleCheck.setChecked(true);
        } else {
            toggleCheck.setChecked(false);
        }
    }

    /**
     * The dialog is built once and then reused. createFilterDialog also assigns filterDialogView,
     * which the clearPriceFocus call needs. Exceptions while showing are printed, not thrown.
     */
    public final void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = createFilterDialog();
        }
        try {
            filterDialog.show();
            filterDialogView.clearPriceFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Product pages offer synthesize, price and the list-style toggle; popularity, hot and new are
     * hidden.
     */
    public final void applyProductLayout() {
        popularityCheck.setVisibility(View.GONE);
        hotCheck.setVisibility(View.GONE);
        newCheck.setVisibility(View.GONE);
        findViewById(R.id.price_layout).setVisibility(View.VISIBLE);
        toggleCheck.setVisibility(View.VISIBLE);
    }

    public final void applyEnterpriseLayout() {
        hotCheck.setVisibility(View.GONE);
        newCheck.setVisibility(View.GONE);
        popularityCheck.setVisibility(View.VISIBLE);
        findViewById(R.id.price_layout).setVisibility(View.GONE);
        toggleCheck.setVisibility(View.GONE);
    }

    /**
     * Shop pages hide synthesize, so their sort comes only from hot or new. The toggle starts
     * checked, which onToggleClick reports as index 2.
     */
    public final void applyShopLayout() {
        popularityCheck.setVisibility(View.GONE);
        hotCheck.setVisibility(View.VISIBLE);
        synthesizeCheck.setVisibility(View.GONE);
        newCheck.setVisibility(View.VISIBLE);
        findViewById(R.id.price_layout).setVisibility(View.GONE);
        toggleCheck.setVisibility(View.VISIBLE);
        toggleCheck.setChecked(true);
    }

    /**
     * Synthesize and popularity are cleared because buildSelectFilterModel checks them before
     * price; left checked, they would hide the new price order.
     */
    private void onPriceClick(View view) {
        clearSynthesize();
        clearPopularity();
        togglePriceSort();
        if (listener != null) {
            listener.onFilterSelected(buildSelectFilterModel(null));
        }
        TrackUtil.trackEvent("app_40005", "search_product_price_sort");
        TrackUtil.trackSensorsEvent("search_list", "商品-价格点击");
    }

    private void onFilterClick(View view) {
        showFilterDialog();
        // With no mode flag set, the dialog still opens but nothing is tracked.
        if (isProductPage) {
            TrackUtil.trackEvent("app_40005", "search_product_filter_sort");
            TrackUtil.trackSensorsEvent("search_list", "商品-筛选点击");
        } else if (isEnterprisePage) {
            TrackUtil.trackEvent("app_40005", "search_enterprice_filter_sort");
            TrackUtil.trackSensorsEvent("search_list", "厂家-筛选点击");
        } else if (isShopPage) {
            TrackUtil.trackEvent("app_40007", "shop_goods_filter");
        }
    }

    // 0：默认，1：升序，2：倒序
    public final void togglePriceSort() {
        // Each click flips between ascending and descending, and the default 0 moves to ascending;
        // only resetPriceState returns it to 0. Example: 0 goes to 1 (up arrow), then 2 (down
        // arrow), then back to 1.
        switch (priceSortState) {
            case 1:
                priceSortState = 2;
                priceImage.setImageResource(R.drawable.icon_search_price_down);
                break;
            case 2:
                priceSortState = 1;
                priceImage.setImageResource(R.drawable.icon_search_price_up);
                break;
            case 0:
                priceSortState = 1;
                priceImage.setImageResource(R.drawable.icon_search_price_up);
                break;
        }
        // Every branch colors the label with the theme color, marking price as the active sort.
        priceText.setTextColor(getResources().getColor(com.baidu.crm.customui.R.color.customer_theme_color));
    }

    /**
     * Returning to state 0 removes price from the sort code chosen in buildSelectFilterModel.
     */
    public final void resetPriceState() {
        priceSortState = 0;
        priceText.setTextColor(getResources().getColor(com.baidu.poly.R.color.black));
        priceImage.setImageResource(R.drawable.icon_search_price_default);
    }

    public final void clearPopularity() {
        popularityCheck.setChecked(false);
    }

    public final void resetFilterState() {
        filterCheck.setChecked(false);
        filterImage.setImageResource(R.drawable.icon_search_filter_default);
    }

    public final void selectFilter() {
        filterCheck.setChecked(true);
        filterImage.setImageResource(R.drawable.icon_search_filter_check);
    }

    public final void clearSynthesize() {
        synthesizeCheck.setChecked(false);
    }

    /**
     * A CheckBox flips its checked state before its click listener runs, so the value read here is
     * already the new one: checked reports 2, unchecked 1.
     */
    private void onToggleClick(View view) {
        if (listener != null) {
            listener.onIndexSelected(toggleCheck.isChecked() ? 2 : 1);
        }

        if (isProductPage || isEnterprisePage) {
            TrackUtil.trackEvent("app_40005", "search_product_list_style");
            TrackUtil.trackSensorsEvent("search_list", "页面排列方式点击");
        } else if (isShopPage) {
            TrackUtil.trackEvent("app_40007", "shop_goods_style_switch");
        }

    }

    /**
     * The click has already toggled the box, so an unchecked box means the selected option was
     * tapped again. It is re-checked and nothing is sent, so tapping the current sort neither
     * deselects it nor triggers a request.
     */
    private void onSynthesizeClick(View view) {
        if (!synthesizeCheck.isChecked()) {
            synthesizeCheck.setChecked(true);
            return;
        }
        // Clearing price and popularity leaves synthesize as the first match in
        // buildSelectFilterModel, which gives sort 0.
        resetPriceState();
        clearPopularity();
        popularityCheck.setChecked(false);
        if (listener != null) {
            listener.onFilterSelected(buildSelectFilterModel(null));
        }
        if (isProductPage) {
            TrackUtil.trackEvent("app_40005", "search_product_default_sort");
            TrackUtil.trackSensorsEvent("search_list", "商品-综合点击");
        } else if (isEnterprisePage) {
            TrackUtil.trackEvent("app_40005", "search_enterprice_default_sort");
            TrackUtil.trackSensorsEvent("search_list", "厂家-综合点击");
        }

    }

    /**
     * Same re-select guard as onSynthesizeClick. Clearing synthesize and price makes popularity
     * the first match in buildSelectFilterModel, which gives sort 1.
     */
    private void onPopularityClick(View view) {
        if (!popularityCheck.isChecked()) {
            popularityCheck.setChecked(true);
            return;
        }
        clearSynthesize();
        resetPriceState();
        if (listener != null) {
            listener.onFilterSelected(buildSelectFilterModel(null));
        }
        TrackUtil.trackEvent("app_40005", "search_enterprice_popular_sort");
        TrackUtil.trackSensorsEvent("search_list", "厂家-人气点击");
    }

    private void onHotClick(View view) {
        // Tracked before the guard, so tapping an already selected hot button is still recorded.
        if (isShopPage) {
            TrackUtil.trackSensorsEvent("shop_detail", "商品tab下热门点击");
        }

        if (!hotCheck.isChecked()) {
            hotCheck.setChecked(true);
            return;
        }
        // Hot and new exclude each other on screen, so selecting one unchecks the other.
        clearNew();
        if (listener != null) {
            listener.onFilterSelected(buildSelectFilterModel(null));
        }
    }

    private void onNewClick(View view) {
        if (isShopPage) {
            TrackUtil.trackSensorsEvent("shop_detail", "商品tab下最新点击");
        }
        if (!newCheck.isChecked()) {
            newCheck.setChecked(true);
            return;
        }
        // Without clearing hot, buildSelectFilterModel would still return the hot code 1, since it
        // checks hot before new.
        clearHot();
        if (listener != null) {
            listener.onFilterSelected(buildSelectFilterModel(null));
        }
    }

    /**
     * Sections come from getFilterDataList at creation time. Later setCustomerFilterData calls do
     * not reach an existing dialog until reset drops it.
     */
    public final Dialog createFilterDialog() {
        filterDialogView = new FilterDialogView(getContext());
        filterDialogView.setData(getFilterDataList());
        filterDialogView.setOnFilterChangeListener(new OnFilterChangeListener() {
            @Override
            public void onFilterSelected(LinkedHashMap<String, List<String>> data) {
                // A null or empty selection shows the plain filter icon; any selected entry shows
                // the checked icon.
                if (data == null || data.size() == 0) {
                    resetFilterState();
                } else {
                    selectFilter();
                }
                if (listener != null) {
                    // Passing the dialog's selection makes it win over
                    // filterDialogView.getSelectFilter() in buildSelectFilterModel.
                    listener.onFilterSelected(buildSelectFilterModel(data));
                }
                // Shop pages also log the whole model serialized as JSON.
                if (isShopPage) {
                    TrackUtil.trackEventWithMap("app_40007", "shop_goods_filter_item",
                            TrackUtil.createParamMap("filter",
                                    GsonHelper.toJson(buildSelectFilterModel(data))));
                    TrackUtil.trackSensorsEvent("shop_detail", "商品tab下筛选点击");
                }
                if (isProductPage) {
                    TrackUtil.trackSensorsEventWithParam("search_list", "各筛选项点击", "search_tab", "商品");
                } else if (isEnterprisePage) {
                    TrackUtil.trackSensorsEventWithParam("search_list", "各筛选项点击", "search_tab", "厂家");
                }
            }

            @Override
            public void onFilterReset() {
                // Only closes the dialog and tracks; the tracked model is built with null, so it
                // reads the current selection from filterDialogView. The listener is not called
                // here.
                filterDialog.dismiss();
                if (isProductPage) {
                    TrackUtil.trackEventWithMap("app_40005", "search_product_filter_confirm",
                            TrackUtil.createParamMap("filter", GsonHelper.toJson(buildSelectFilterModel(null))));
                } else if (isEnterprisePage) {
                    TrackUtil.trackEventWithMap("app_40005", "search_enterprice_filter_confirm",
                            TrackUtil.createParamMap("filter", GsonHelper.toJson(buildSelectFilterModel(null))));
                }
            }
        });
        return DialogUtils.createDialog(getContext(), filterDialogView);
    }

    /**
     * Sections are added in a fixed order: service, custom price, location, then one section per
     * filterNames entry. Each section carries a key, a title, a check or radio type and a
     * viewType.
     */
    private List<FilterSelectDialogData> getFilterDataList() {
        List<FilterSelectDialogData> dataList = new ArrayList<>();

        FilterSelectDialogData serviceFilter = new FilterSelectDialogData();
        // Only the four known service keys get a label and unknown keys are skipped. If none
        // match, the section is still added, with an empty option list.
        if (customerFilter != null && !ListUtil.isEmpty(customerFilter.getShowSpSelect())) {
            serviceFilter.setKey("senior_type");
            serviceFilter.setTitle("服务");
            serviceFilter.setType("check");
            serviceFilter.setViewType("service");
            List<String> dataListNew = new ArrayList<>();
            for (String key : customerFilter.getShowSpSelect()) {
                if ("certified".equals(key)) {
                    dataListNew.add("认证商家");
                }
                if ("senior".equals(key)) {
                    dataListNew.add("实地商家");
                }
                if ("imall_brand".equals(key)) {
                    dataListNew.add("品牌商家");
                }
                if ("onlinetrade_type".equals(key)) {
                    dataListNew.add("在线交易");
                }
            }
            serviceFilter.setData(dataListNew);
            dataList.add(serviceFilter);
        }
        // The price section carries no option list, only its key, title and types.
        if (isProductPage || isShopPage) {
            FilterSelectDialogData priceFilter = new FilterSelectDialogData();
            priceFilter.setKey("price");
            priceFilter.setTitle("自定义价格");
            priceFilter.setType("radio");
            priceFilter.setViewType("price");
            dataList.add(priceFilter);
        }
        if (isProductPage || isEnterprisePage) {
            // The all-regions entry is always the first option, followed by the hot names and then
            // the province names. With no location data it is the only option.
            List<String> locationList = new ArrayList<>();
            locationList.add("全部地区");
            if (customerFilter != null && customerFilter.getLocation() != null) {
                if (customerFilter.getLocation().getHot() != null) {
                    locationList.addAll(customerFilter.getLocation().getHot().values());
                }
                if (customerFilter.getLocation().getProvince() != null) {
                    locationList.addAll(customerFilter.getLocation().getProvince().values());
                }
            }
            FilterSelectDialogData locationFilter = new FilterSelectDialogData();
            locationFilter.setKey("search_location");
            locationFilter.setTitle("地区");
            locationFilter.setType("radio");
            locationFilter.setViewType("location");
            locationFilter.setData(locationList);
            dataList.add(locationFilter);
        }
        // Both maps are needed: filterNames supplies titles and filter supplies each key's
        // options. A key missing from filter yields a section with null data.
        if (customerFilter != null && customerFilter.getFilterNames() != null &&
                customerFilter.getFilter() != null) {
            for (Map.Entry<String, String> se : customerFilter.getFilterNames().entrySet()) {
                FilterSelectDialogData filterSelectDialogData = new FilterSelectDialogData();
                filterSelectDialogData.setViewType("normal");
                filterSelectDialogData.setTitle(se.getValue());
                filterSelectDialogData.setKey(se.getKey());
                filterSelectDialogData.setData(customerFilter.getFilter().get(se.getKey()));
                filterSelectDialogData.setType("radio");
                dataList.add(filterSelectDialogData);
            }
        }
        return dataList;
    }

    public void setCustomerFilterData(SearchAllFilterModel data) {
        this.customerFilter = data;
    }

    /**
     * Sort codes: on product and enterprise pages, synthesize is 0, popularity 1, price ascending
     * 2 and price descending 3; on shop pages, hot is 1 and new is 4. The first match wins, and
     * with nothing selected the sort stays unset. Filter selections come from filterData when
     * given, else from an existing dialog, else they stay unset.
     */
    public final SelectFilterModel buildSelectFilterModel(LinkedHashMap<String, List<String>> filterData) {
        SelectFilterModel selectFilterModel = new SelectFilterModel();
        if (isProductPage || isEnterprisePage) {
            if (synthesizeCheck.isChecked()) {
                selectFilterModel.setSort("0");
            } else if (popularityCheck.isChecked()) {
                // 厂家才可以选择人气 当选择人气以为厂家tab，人气=1,综合=0
                selectFilterModel.setSort("1");
            } else if (priceSortState == 1) {
                selectFilterModel.setSort("2");
            } else if (priceSortState == 2) {
                selectFilterModel.setSort("3");
            }
        } else if (isShopPage) {
            if (hotCheck.isChecked()) {
                // 商家下的商品有 最新和热门  热门=1 最新=4
                selectFilterModel.setSort("1");
            } else if (newCheck.isChecked()) {
                selectFilterModel.setSort("4");
            }
        }
        // 更新dialog中的筛选项选择
        if (filterDialogView != null && filterData == null) {
            selectFilterModel.setSelectFn(filterDialogView.getSelectFilter());
        } else if (filterData != null) {
            selectFilterModel.setSelectFn(filterData);
        }

        // Without customer filter data the function map stays unset.
        if (customerFilter != null) {
            selectFilterModel.setFunction(customerFilter.getFilterNames());
        }
        return selectFilterModel;
    }

    public final void clearHot() {
        hotCheck.setChecked(false);
    }

    public final void clearNew() {
        newCheck.setChecked(false);
    }

    /**
     * Every button field is looked up here, so this must run before any other method; each
     * constructor calls it first.
     */
    public final void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_filter_layout, this, true);
        buttonLayout = findViewById(com.baidu.swan.map.R.id.btn_layout);
        // 切换样式
        toggleCheck = findViewById(R.id.toggle);
        toggleCheck.setOnClickListener(v -> {
            onToggleClick(v);
        });
        // 综合
        synthesizeCheck = findViewById(R.id.synthesize);
        synthesizeCheck.setOnClickListener(v -> {
            onSynthesizeClick(v);
        });
        // 人气
        popularityCheck = findViewById(R.id.popularity);
        popularityCheck.setOnClickListener(v -> {
            onPopularityClick(v);
        });
        // 热门
        hotCheck = findViewById(R.id.hot);
        hotCheck.setOnClickListener(v -> {
            onHotClick(v);
        });
        // 最新
        newCheck = findViewById(R.id.new1);
        newCheck.setOnClickListener(v -> {
            onNewClick(v);
        });

        initPriceViews();
        initFilterViews();
    }

    public final void initFilterViews() {
        filterCheck = findViewById(R.id.filter);
        filterImage = findViewById(R.id.filter_img);
        // The click goes to the whole filter_layout container, not to the filterCheck box itself.
        findViewById(R.id.filter_layout).setOnClickListener(v -> {
            onFilterClick(v);
        });
    }

    public final void initPriceViews() {
        priceImage = findViewById(R.id.priceImg);
        priceText = findViewById(R.id.price);
        findViewById(R.id.price_layout).setOnClickListener(v -> {
            onPriceClick(v);
        });
    }
}
