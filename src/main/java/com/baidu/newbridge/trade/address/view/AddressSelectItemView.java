package com.baidu.newbridge.trade.address.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.R;

import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.newbridge.detail.model.AddressItemModel;

import java.util.List;

public class AddressSelectItemView extends BaseView {

    public TextView titleText;
    public View divider;
    public AddressItemModel selectItem;
    public List<AddressItemModel> dataList;
    public OnAddressSelectListener selectListener;

    public AddressSelectItemView(@NonNull Context context) {
        super(context);
    }

    public AddressItemModel getSelectItem() {
        return selectItem;
    }

    public final void resetSelection() {
        titleText.setText("请选择");
        setTextConfirm(false);
        selectItem = null;
    }

    public void setSelectItem(AddressItemModel item) {
        if (item == null) {
            return;
        }
        this.selectItem = item;
        titleText.setText(item.getName());
    }

    public AddressSelectItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressSelectItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        titleText = findViewById(R.id.text);
        divider = findViewById(com.baidu.poly.R.id.line);
        setTextConfirm(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItem != null) {
                    resetSelection();
                    if (selectListener != null) {
                        //重置当前项，并回调本级可选数据
                        selectListener.onAddressSelected(dataList);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.aipurchase.buyer.R.layout.item_view_select_address_selected;
    }

    public void setData(List<AddressItemModel> dataList) {
        setDataAndNotify(dataList, true);
    }

    /**
     * @param dataList        下一级项目数据
     * @param sendSelectEvent 是否发送选择的事件
     */
    public void setDataAndNotify(List<AddressItemModel> dataList, boolean sendSelectEvent) {
        this.dataList = dataList;
        if (selectListener != null && sendSelectEvent) {
            selectListener.onAddressSelected(dataList);
        }
    }

    public void setOnAddressSelectListener(OnAddressSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置文本显示
     *
     * @param select false：未选中或已选择时可编辑  true：已填写确定，线性条隐藏
     */
    public void setTextConfirm(boolean select) {
        titleText.setSelected(!select);
        if (select) {
            divider.setVisibility(INVISIBLE);
        } else {
            divider.setVisibility(VISIBLE);
        }
    }

}
