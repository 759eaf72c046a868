/*
 * Shows a summary of the product's specifications and opens the SKU dialog. Each open is gated on
 * login and on the freight state of the linked LogisticsView. setLogisticsView and setData must be
 * called before the specification row is tapped. The dialog is kept and reused between opens, and
 * it is rebuilt only when it is null or reports a reset.
 */
package com.baidu.newbridge.detail.view.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.detail.dialog.OnSkuChangeListener;
import com.baidu.newbridge.detail.dialog.SKUDialog;
import com.baidu.newbridge.detail.model.GoodsDetailParamData;
import com.baidu.newbridge.detail.model.GoodsInfoModel;
import com.baidu.newbridge.detail.model.GoodsSpecification;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.List;

/**
 * 物流规格相关
 */

public class SpecificationsView extends BaseView {

    public TextView specificationText;
    // 物流
    public LogisticsView logisticsView;
    /**
     * Keeps paramData, goodsInfo and the listener from the time it was built. Later setData calls
     * do not reach it unless it is rebuilt.
     */
    public SKUDialog skuDialog;
    public OnSkuChangeListener skuChangeListener;
    public GoodsDetailParamData paramData;
    public GoodsInfoModel goodsInfo;

    public SpecificationsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecificationsView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_specifications_layout;
    }

    @Override
    public void init(Context context) {
        specificationText = (TextView) findViewById(R.id.specification);
        findViewById(R.id.specification_lin).setOnClickListener(this::onSpecificationClick);
    }

    private void onSpecificationClick(View view) {
        checkFreightThenShow(0);
        TrackUtil.trackSensorsEvent("product_detail", "规格点击");
    }

    public void setData(GoodsInfoModel goodsInfo, GoodsDetailParamData paramData) {
        setVisibility(VISIBLE);
        this.paramData = paramData;
        this.goodsInfo = goodsInfo;
        // goodsInfo must not be null here.
        if (ListUtil.isEmpty(goodsInfo.getSpecifications())) {
            specificationText.setText("选择规格");
        } else {
            specificationText.setText(buildSpecificationSummary(goodsInfo.getSpecifications()));
        }
    }

    /**
     * Skips any spec with no values or a blank name. For example, 颜色 with 3 values and 尺码 with 2
     * values give "3种颜色·2种尺码  可选". If every spec is skipped, the result is "选择规格".
     */
    public final String buildSpecificationSummary(List<GoodsSpecification> specifications) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < specifications.size(); i++) {
            GoodsSpecification specification = specifications.get(i);
            if (ListUtil.isEmpty(specification.getValues())
                    || TextUtils.isEmpty(specification.getName())) {
                continue;
            }
            if (result.length() > 0) {
                result.append("·");
            }
            result.append(specification.getValues().size()).append("种").append(specification.getName());
        }
        if (TextUtils.isEmpty(result)) {
            return "选择规格";
        } else {
            return result.append("  可选").toString();
        }
    }

    public void checkFreightThenShow(int buyMode) {
        // The dialog opens in the requested mode when the item is deliverable or freight has not
        // loaded yet. It opens in mode 3 when the no-support label is shown. Otherwise, for
        // example when the freight row was hidden after an error, the user is sent to pick an
        // address first.
        if (logisticsView.isDeliverable()) {
            showSkuDialog(buyMode);
        } else {
            // 运费还没加载
            if (!logisticsView.isLoaded()) {
                showSkuDialog(buyMode);
            } else {
                if (logisticsView.isNoSupportVisible()) {
                    showSkuDialog(3);
                } else {
                    //去选择收货地址
                    logisticsView.showAddressSelector(true,
                            accountChecked -> onAccountChecked(buyMode, accountChecked));
                }
            }
        }
    }

    /**
     * accountChecked carries the deliverable flag from the freight response that followed the
     * address choice.
     */
    private void onAccountChecked(int buyMode, boolean accountChecked) {
        if (accountChecked) {
            //选择收货地址成功，并且可以配送时，显示规格
            showSkuDialog(buyMode);
        } else {
            dismissSkuDialog();
        }
    }

    public void dismissSkuDialog() {
        // Only switches an existing dialog to buy mode 3. It does nothing when no dialog has been
        // built.
        if (skuDialog != null) {
            skuDialog.setBuyMode(3);
        }
    }

    public final void showSkuDialog(int buyMode) {
        // After a successful login, this method runs again with the same mode.
        if (!AccountUtils.getInstance().isLoginValid()) {
            ModuleHandler.startLoginRoute(getContext(), null, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        showSkuDialog(buyMode);
                    }
                }
            });
            return;
        }
        if (skuDialog == null || skuDialog.isSkuReset()) {
            skuDialog = new SKUDialog(getContext());
            skuDialog.setDetailParam(paramData);
            skuDialog.setGoodsInfo(goodsInfo);
            skuDialog.setSkuChangeListener(skuChangeListener);
        }
        // The mode is set on every open, so a reused dialog always shows the latest request.
        skuDialog.setBuyMode(buyMode);
        skuDialog.show();
    }


    public void setOnSkuChangeListener(OnSkuChangeListener skuChangeListener) {
        this.skuChangeListener = skuChangeListener;
    }

    public void setLogisticsView(LogisticsView logisticsView) {
        this.logisticsView = logisticsView;
    }

    public OnSkuChangeListener getOnSkuChangeListener() {
        return skuChangeListener;
    }

}
