package com.baidu.newbridge.trade.address.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.detail.model.AddressItemModel;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectView extends BaseLinearView {

    public HorizontalScrollView scrollView;
    public LinearLayout itemContainer;
    public OnAddressSelectListener selectListener;

    public AddressSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return 0;
    }

    @Override
    public void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        initViews();
    }

    public OnAddressSelectListener getOnAddressSelectListener() {
        return this.selectListener;
    }

    public List<AddressItemModel> getSelectModel(){
        //遍历所有已选择项，包括未确定的
        List<AddressItemModel> list = new ArrayList<>();
        for (int i=0;i<itemContainer.getChildCount();i++){
            AddressSelectItemView itemView = (AddressSelectItemView) itemContainer.getChildAt(i);
            if (itemView.getSelectItem()!=null){
                list.add(itemView.getSelectItem());
            }
        }
        return list;
    }

    public void addItems(List<AddressItemModel> dataList) {
        addItemView(itemContainer.getChildCount(), dataList, true);
        confirmPreviousItems();
    }

    /**
     * @param sendSelectEvent 是否发送选择的事件
     */
    public void addItemsWithCallback(List<AddressItemModel> dataList,boolean sendSelectEvent) {
        addItemView(itemContainer.getChildCount(), dataList, sendSelectEvent);
        confirmPreviousItems();
    }

    public final void addItemView(int index, List<AddressItemModel> dataList, boolean sendSelectEvent) {
        AddressSelectItemView itemView = new AddressSelectItemView(getContext());
        itemView.setOnAddressSelectListener(new OnAddressSelectListener() {
            @Override
            public void onAddressSelected(List<AddressItemModel> dataList) {
                if (itemContainer.getChildCount() > index + 1) {
                    int count = itemContainer.getChildCount();
                    for (int i = index; ++i < count; ) {
                        itemContainer.removeViewAt(index + 1);
                    }
                }
                if (selectListener != null) {
                    selectListener.onAddressSelected(dataList);
                }
            }
        });
        int marginLeft = 32;
        if (index == 0) {
            marginLeft = 22;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dp2px(getContext(), marginLeft);
        itemContainer.addView(itemView, params);
        itemContainer.post(new Runnable() {
            @Override
            public void run() {
                scrollToEnd();
            }
        });
        itemView.setDataAndNotify(dataList, sendSelectEvent);
    }

    public final void initViews() {
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setPadding(0, 0, ScreenUtil.dp2px(getContext(), 17), 0);
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.addView(itemContainer);
        scrollView.setHorizontalScrollBarEnabled(false);
        addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void scrollToEnd() {
        scrollView.smoothScrollTo(ViewUtils.getViewWidth(itemContainer), 0);
    }

    public void selectLastItem(AddressItemModel item) {
        if (item != null) {
            if (itemContainer.getChildCount() == 0) {
                return;
            }
            AddressSelectItemView itemView = (AddressSelectItemView) itemContainer.getChildAt(itemContainer.getChildCount() - 1);
            itemView.setSelectItem(item);
            itemContainer.post(new Runnable() {
                @Override
                public void run() {
                    scrollToLatest();
                }
            });
            confirmPreviousItems();
        }
    }

    private void scrollToLatest() {
        //滚动到末尾
        scrollView.smoothScrollTo(ViewUtils.getViewWidth(itemContainer), 0);
    }

    /**
     * 设置已选择过的项目已选择确定状态
     */
    public final void confirmPreviousItems() {
        for (int i = 0; i < itemContainer.getChildCount() - 1; i++) {
            AddressSelectItemView itemView = (AddressSelectItemView) itemContainer.getChildAt(i);
            itemView.setTextConfirm(true);
        }
    }

    public void setOnAddressSelectListener(OnAddressSelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
