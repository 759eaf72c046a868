/*
 * Vertical list of one spu's sku rows in the cart, which recomputes each row's status (0
 * unchecked, 1 checked, 2 forbidden, per the inline comments) when a row changes. Both update
 * methods walk the bound list, read the static ShoppingCarFragment.scene through matchesScene and
 * the running quantity from getTotalBuyNum, then report to the listener. bindData stamps each sku
 * with the spu's scene before the base class binds it. Each row created here keeps a back
 * reference to this list so it can call those updates.
 */
package com.baidu.newbridge.main.shop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.shop.ShoppingCarFragment;
import com.baidu.newbridge.main.shop.adapter.ShoppingCarAdapter;
import com.baidu.newbridge.main.shop.model.SkuCartListBean;
import com.baidu.newbridge.main.shop.utils.ShoppingCarUtils;
import com.baidu.newbridge.view.recycle.BaseRecycleLinearLayout;

import java.util.List;

public class GoodsSkuListView extends BaseRecycleLinearLayout {
    /**
     * Set by the owning spu row on every bind; if null, the updates still change statuses but
     * report nothing.
     */
    public ShoppingCarAdapter.SkuChangeListener skuChangeListener;

    public GoodsSkuListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public GoodsSkuListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }


    /**
     * 更新库存状态
     */
    public void updateStockStatus(long skuId, int start) {
        // Like updateSkuStatus, but an unchecked target becomes checked only while its buy number
        // does not exceed getRestStock, and a checked target is always unchecked whatever the
        // quantity. On an empty list nothing changes and the listener is not called.
        if (ListUtil.isEmpty(getDataList())) {
            return;
        }
        // Holds the target's status from before the change, and stays 0 if skuId is not in the
        // list; it is sent to the listener together with start.
        int strategyId = 0;
        // 针对sku
        for (SkuCartListBean sku : (List<SkuCartListBean>) (List) getDataList()) {
            // Recomputed on every pass, so it sees status changes made to earlier rows in this
            // same loop; row order can therefore change the outcome.
            int totalBuyNum = getTotalBuyNum(skuId);
            // The minimum comes from this row's own price list, while the total spans the whole
            // list.
            int minValue = ShoppingCarUtils.getFirstMinValue(sku.getPriceList());
            int skuStock = sku.getRestStock();
            if (sku.getSkuId() == skuId) {
                strategyId = sku.getStatus();
                // A target row whose scene differs from the active filter is forced to forbidden.
                if (matchesScene(sku.getScene())) {
                    if (sku.getStatus() == 0) {
                        // 未勾选
                        if (totalBuyNum >= minValue && sku.getBuyNum() <= skuStock) {
                            sku.setStatus(1);
                        } else {
                            // Example: stock 5, buy number 7, total 12, minimum 10: the first test
                            // fails on stock, so the status stays 0 rather than becoming 2.
                            if (sku.getBuyNum() > skuStock) {
                                sku.setStatus(0);
                            } else if (totalBuyNum < minValue) {
                                sku.setStatus(2);
                            }
                        }
                    } else if (sku.getStatus() == 1) {
                        // 勾选状态
                        sku.setStatus(0);
                    }
                } else {
                    sku.setStatus(2);
                }
            } else {
                // 其余sku
                if (sku.getStatus() == 1) {
                    // Other checked rows drop to forbidden once the total falls below their own
                    // minimum. Forbidden rows in the active scene are re-enabled once it is
                    // reached, and unchecked rows are left alone.
                    if (totalBuyNum < minValue) {
                        sku.setStatus(2);
                    }
                } else if (sku.getStatus() == 2) {
                    if (!matchesScene(sku.getScene())) {
                        continue;
                    }
                    if (totalBuyNum >= minValue) {
                        sku.setStatus(1);
                    }
                }
            }
        }
        if (skuChangeListener != null) {
            skuChangeListener.onSkuChange(start, strategyId);
        }
    }


    /**
     * 更新sku状态
     */
    public void updateSkuStatus(long skuId, int start) {
        // Re-validates the target against its minimum. Unchecked or forbidden rows become checked
        // when the total reaches it. Unchecked rows below it become forbidden, and checked rows
        // below it become forbidden or else stay checked.
        if (ListUtil.isEmpty(getDataList())) {
            return;
        }
        int strategyId = 0;
        // 针对sku
        for (SkuCartListBean sku : (List<SkuCartListBean>) (List) getDataList()) {
            int totalBuyNum = getTotalBuyNum(skuId);
            int minValue = ShoppingCarUtils.getFirstMinValue(sku.getPriceList());
            if (sku.getSkuId() == skuId) {
                strategyId = sku.getStatus();
                if (matchesScene(sku.getScene())) {
                    if (sku.getStatus() == 0) {
                        // 未勾选
                        if (totalBuyNum >= minValue) {
                            sku.setStatus(1);
                        } else {
                            sku.setStatus(2);
                        }
                    } else if (sku.getStatus() == 1) {
                        // 勾选状态
                        if (totalBuyNum < minValue) {
                            sku.setStatus(2);
                        }
                    } else if (sku.getStatus() == 2) {
                        // 禁止状态
                        if (totalBuyNum >= minValue) {
                            sku.setStatus(1);
                        }
                    }
                } else {
                    sku.setStatus(2);
                }
            } else {
                // 其余sku
                if (sku.getStatus() == 1) {
                    if (totalBuyNum < minValue) {
                        sku.setStatus(2);
                    }
                } else if (sku.getStatus() == 2) {
                    if (!matchesScene(sku.getScene())) {
                        continue;
                    }
                    if (totalBuyNum >= minValue) {
                        sku.setStatus(1);
                    }
                }
            }
        }
        if (skuChangeListener != null) {
            skuChangeListener.onSkuChange(start, strategyId);
        }
    }


    // 当前sku与状态为1或2的sku购买数之和
    public final int getTotalBuyNum(long skuId) {
        if (ListUtil.isEmpty(getDataList())) {
            return 0;
        }
        int totalBuyNum = 0;
        for (SkuCartListBean skuCartListBean : (List<SkuCartListBean>) (List) getDataList()) {
            // Example: the target buys 3, a checked row 5, a forbidden row 2 and an unchecked row
            // 4, giving 3 + 5 + 2 = 10. Unchecked rows never count, and the target always counts
            // whatever its status.
            if (skuId == skuCartListBean.getSkuId()) {
                totalBuyNum += skuCartListBean.getBuyNum();
            } else {
                if (skuCartListBean.getStatus() == 1
                        || skuCartListBean.getStatus() == 2) {
                    totalBuyNum += skuCartListBean.getBuyNum();
                }
            }
        }
        return totalBuyNum;
    }


    /**
     * Called from both constructors: 15 dp margin, 10 dp spacing between rows, no separator line.
     */
    public final void initLayout(Context context) {
        setLineMargin(ScreenUtil.dip2px(context, 15));
        setLineSpace(ScreenUtil.dip2px(context, 10));
        setShowLine(false);
    }

    @Override
    public void bindData(List<?> list, int start, int strategyId) {
        // Here strategyId is the spu's scene; copying it onto every sku lets matchesScene test
        // each row later.
        if (!ListUtil.isEmpty(list)) {
            SkuCartListBean lastBean = null;
            for (SkuCartListBean skuCartListBean : (List<SkuCartListBean>) list) {
                skuCartListBean.setScene(strategyId);
                if (lastBean != null) {
                    // Marks a row simple when it shares its spu id with the row above; the first
                    // row's flag is not touched.
                    skuCartListBean.setSimple(lastBean.getSpuId() == skuCartListBean.getSpuId());
                }
                lastBean = skuCartListBean;
            }
        }
        super.bindData(list, start, strategyId);
    }

    @Override
    public IRecycleView getItemRecycleView() {
        GoodsSkuItemView itemView = new GoodsSkuItemView(getContext());
        // The back reference lets each row trigger the status updates on this list.
        itemView.setGoodsSkuListView(this);
        return itemView;
    }

    // 未限定场景(-1)或场景一致
    public final boolean matchesScene(int strategyId) {
        // Reads the static scene on ShoppingCarFragment, so every list shares one filter.
        return ShoppingCarFragment.scene == -1 || strategyId == ShoppingCarFragment.scene;

    }

    public void setSkuChangeListener(ShoppingCarAdapter.SkuChangeListener skuChangeListener) {
        this.skuChangeListener = skuChangeListener;
    }
}
