/*
 * Bottom-sheet dialog for picking a region level by level, starting from root id CHN and fetching
 * each level's children through GoodsDetailRequest. AddressSelectView holds the chosen path as
 * tabs, while the ListView and its LogisticsAddressAdapter show the current level; tapping an item
 * loads its children or, at a leaf, shows the confirm button. With a preset cityList in mode 0,
 * loadAllRegions fetches every level of that path and clearRegionSelection rebuilds the tabs from
 * the cached results. In mode 1 only the top level loads, cityList entry 0 is preselected, and a
 * tap confirms at once. onCreate reads title, mode and cityList, so set them before the first
 * show.
 */
package com.baidu.newbridge.trade.address.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.company.CompanyListener;
import com.baidu.crm.utils.company.CompanyTask;
import com.baidu.crm.utils.company.CompanyTaskManger;
import com.baidu.newbridge.detail.adapter.LogisticsAddressAdapter;
import com.baidu.newbridge.detail.model.AddressItemModel;
import com.baidu.newbridge.detail.model.AddressRegionModel;
import com.baidu.newbridge.detail.request.GoodsDetailRequest;
import com.baidu.newbridge.trade.address.view.AddressSelectView;
import com.baidu.newbridge.trade.address.view.OnAddressSelectListener;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

/**
 * 地址选择弹框
 */
public class SelectCityDialog extends Dialog {

    /**
     * Preset path from top level down; entry 0 is also the preselected item in mode 1.
     * loadAllRegions stores cached sibling lists and matched children on these entries.
     */
    public List<AddressItemModel> cityList;
    public LogisticsAddressAdapter adapter;
    public ListView listView;
    public PageLoadingView loadingView;
    public AddressSelectView addressSelectView;
    public OnAddressSelectListener selectListener;
    public View confirmView;
    public LottieAnimationView lottieView;
    public View loadingLayout;
    public String title;
    /**
     * 0 drills down level by level; 1 loads only the top level and confirms the first item tapped.
     */
    public int mode = 0;

    public SelectCityDialog(@NonNull Context context) {
        super(context, R.style.Bridge_ActionSheetDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);
        initWindow();
        initAddressSelectView();
        initTitle();
        initListView();
        initLoadingView();
        // An empty path or single-level mode starts from the root; otherwise the whole preset path
        // is fetched to restore its selection.
        if (ListUtil.isEmpty(cityList) || mode == 1) {
            loadRegions(null);
        } else {
            loadAllRegions();
        }
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    /**
     * Adds the root items as a tab level and marks the one whose id matches cityList entry 0.
     */
    public final void selectDefaultCity(List<AddressItemModel> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }
        addressSelectView.addItems(list);
        AddressItemModel selectItem = null;
        if (!ListUtil.isEmpty(cityList) && !ListUtil.isEmpty(list)) {
            AddressItemModel defaultCity = cityList.get(0);
            for (AddressItemModel cp2 : list) {
                if (StringUtil.isEqual(cp2.getId(), defaultCity.getId())) {
                    cp2.setSelect(true);
                    selectItem = cp2;
                    break;
                }
            }
        }
        // selectItem is null when nothing matches or cityList is empty, and is passed on as is.
        addressSelectView.selectLastItem(selectItem);
        if (adapter != null && selectItem != null) {
            selectItem.setSelect(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置下一级区域列表
     */
    public final void setSelectedRegion(AddressItemModel parentItem, List<AddressItemModel> sonList) {
        // An empty child list adds no tab and leaves parentItem unselected in the tabs.
        if (ListUtil.isEmpty(sonList)) {
            return;
        }
        // parentItem is null for a root load.
        addressSelectView.selectLastItem(parentItem);
        addressSelectView.addItems(sonList);
    }

    public void setOnAddressSelectListener(OnAddressSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCityList(List<AddressItemModel> list) {
        this.cityList = list;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public final void showLoading() {
        // This overlay serves child-level requests while root loads use loadingView; progress is
        // reset so the animation restarts.
        loadingLayout.setVisibility(View.VISIBLE);
        lottieView.setProgress(0);
    }

    public final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 设置已选择的区域，选中切换导航位置
     */
    public final void clearRegionSelection() {
        // Each cityList entry caches its own level's list, so adding it as a tab and selecting the
        // stored child rebuilds one level; e.g. province, city, district give three tabs. The
        // caches are cleared afterward and the list shows the last level. Needs a non-empty
        // cityList.
        List<AddressItemModel> childList = null;
        for (AddressItemModel model : cityList) {
            childList = model.getAllList();
            addressSelectView.addItemsWithCallback(childList, false);
            addressSelectView.selectLastItem(model.getSelectItem());
            model.setAllList(null);
            model.setSelectItem(null);
        }
        adapter.setItems(childList);
    }

    /**
     * 确认选择
     */
    public final void confirmSelection() {
        // The listener gets the tab view's selected path; the dialog closes whether or not a
        // listener is set.
        if (selectListener != null) {
            selectListener.onAddressSelected(addressSelectView.getSelectModel());
        }
        dismiss();
    }

    public final void initAddressSelectView() {
        addressSelectView = findViewById(R.id.address_select);
        addressSelectView.setOnAddressSelectListener(new OnAddressSelectListener() {
            @Override
            public void onAddressSelected(List<AddressItemModel> list) {
                adapter.setItems(list);
                adapter.clearSelection();
                listView.setSelection(0);
                confirmView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化显示标题栏
     */
    public final void initTitle() {
        // The title is read only here, so a later setTitle does not change this view.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = findViewById(androidx.media.R.id.title);
            titleView.setText(title);
        }
    }

    public final void initListView() {
        listView = findViewById(R.id.listView);
        adapter = new LogisticsAddressAdapter(getContext(), null);
        // Tapping a row runs loadRegions with that row as parent.
        adapter.setListener((parent) -> loadRegions(parent));
        listView.setAdapter(adapter);
    }

    public final void initLoadingView() {
        loadingView = findViewById(R.id.page_load);
        loadingView.setOnErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always restarts from the root, also after a failed loadAllRegions.
                loadRegions(null);
            }
        });
        lottieView = findViewById(R.id.lottie);
        loadingLayout = findViewById(R.id.dialog_loading);
        loadingLayout.setVisibility(View.GONE);
    }

    public final void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtil.getScreenWidth(getContext());
        // Height is 78 percent of the screen; e.g. a 2000 px screen gives 1560 px.
        params.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.78);
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        // Removing decor padding lets the sheet span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 加载每个区域的数据
     */
    public final void loadAllRegions() {
        CompanyTaskManger taskManger = new CompanyTaskManger();
        AddressItemModel parentItem = null;
        // Task i looks up entry i among the children of entry i-1, the first among root children;
        // e.g. [province, city] queries CHN, then the province id.
        for (int i = 0; i < cityList.size(); i++) {
            taskManger.addTask(createRegionTask(parentItem, cityList.get(i)));
            parentItem = cityList.get(i);
        }
        loadingView.showLoadingView();
        taskManger.setListener(new CompanyListener() {
            @Override
            public void onAllSuccess() {
                // Reached only when every task has cached its level, which clearRegionSelection
                // relies on.
                loadingView.showContentView();
                clearRegionSelection();
            }

            @Override
            public void onFailed(Object data) {
                // Failures show the full-page error view, whose retry loads only the root.
                loadingView.showErrorView(data.toString());
            }

            @Override
            public void onCancel() {

            }
        });
        taskManger.start();
    }

    public final CompanyTask createRegionTask(AddressItemModel fcliTem, AddressItemModel item) {
        return new CompanyTask() {
            @Override
            public void execute() {
                // A null parent means the root.
                String id = fcliTem != null ? fcliTem.getId() : "CHN";
                new GoodsDetailRequest(SelectCityDialog.this.getContext()).requestAddressRegion(id, "1", new NetworkRequestCallBack<AddressRegionModel>() {
                    @Override
                    public void onError(int statusCode, String message) {
                        notifyFailed(message);
                    }

                    @Override
                    public void onSuccess(AddressRegionModel model) {
                        if (model != null) {
                            // If no child matches, selectItem is not set here for this entry.
                            for (AddressItemModel cp2 : model.getLeafs()) {
                                if (StringUtil.isEqual(cp2.getId(), item.getId())) {
                                    cp2.setSelect(true);
                                    item.setSelectItem(cp2);
                                    break;
                                }
                            }

                            // The full sibling list is cached on the entry for
                            // clearRegionSelection, which clears it after use.
                            item.setAllList(model.getLeafs());
                            notifyComplete();
                        } else {
                            // A null response counts as a failed task.
                            notifyFailed("服务异常");
                        }
                    }
                });
            }
        };
    }

    /**
     * 加载指定区域
     */
    public final void loadRegions(AddressItemModel item) {
        // In mode 1 a tapped item is final: it is selected and confirmed without fetching
        // children.
        if (mode == 1 && item != null) {
            addressSelectView.selectLastItem(item);
            confirmSelection();
            return;
        }
        String rid = "CHN";
        // Root loads use the full-page loader and error view; child loads use the overlay and keep
        // the current list if they fail.
        if (item == null) {
            loadingView.showLoadingView();
        } else {
            // An item without children is a leaf, so no request is sent.
            if (!item.isHasLeaf()) {
                onLeafSelected(item);
                return;
            }
            rid = item.getId();
            showLoading();
        }
        new GoodsDetailRequest(getContext()).requestAddressRegion(rid, "1", new NetworkRequestCallBack<AddressRegionModel>() {
            @Override
            public void onError(int statusCode, String message) {
                hideLoading();
                if (item == null) {
                    loadingView.showErrorView(message);
                }
                // Clears the adapter's selection so the tapped row is not left highlighted after a
                // failure.
                adapter.clearSelection();
            }

            @Override
            public void onSuccess(AddressRegionModel model) {
                hideLoading();
                loadingView.showContentView();
                // A null response reuses the error path, which for a root request replaces the
                // content just shown with the error view.
                if (model == null) {
                    onError(-1, "服务异常");
                    return;
                }
                // Mode 1 gets here only with item null, so selectDefaultCity always receives
                // root-level items.
                if (mode == 1) {
                    selectDefaultCity(model.getLeafs());
                } else {
                    setSelectedRegion(item, model.getLeafs());
                }
            }
        });
    }

    /**
     * 选中末级结点
     */
    public final void onLeafSelected(AddressItemModel item) {
        // Showing confirm does not confirm; the user must still tap it.
        addressSelectView.selectLastItem(item);
        confirmView.setVisibility(View.VISIBLE);
    }

}
