/*
 * Computes selection states for shopping-cart SKUs and rolls them up into one cart-wide check
 * state. Both use the values 0 for unselected, 1 for selected and 2 for intermediate.
 * updateCartStatus and updateSkuStatus set each non-forbidden SKU's status by two tests: the
 * group's summed buy count against the first price tier's minimum, and the SKU's own buy count
 * against its remaining stock. updateSkuStatus also consults the shared static
 * ShoppingCarFragment.scene, and getCheckState later reads the stored statuses back. countSkus and
 * countAllSkus supply the total the aggregate results are compared with, counting only SKUs whose
 * group and own forbid flags are clear.
 */
package com.baidu.newbridge.main.shop.utils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.detail.model.GoodsPriceModel;
import com.baidu.newbridge.main.shop.ShoppingCarFragment;
import com.baidu.newbridge.main.shop.model.PriceListBean;
import com.baidu.newbridge.main.shop.model.ProductInfosBean;
import com.baidu.newbridge.main.shop.model.ShoppingCarListModel;
import com.baidu.newbridge.main.shop.model.SkuCartListBean;

import java.util.List;

public class ShoppingCarUtils {
    /**
     * 更新购物车商品的状态（列表及分组级别）
     *
     * @param operation 操作类型，为1或2时全部置为未选中
     * @param list      商品分组列表
     * @return 0代表全部未选中，1代表全部选中，2代表部分选中
     */
    public static int updateCartStatus(int operation, List<ShoppingCarListModel> list) {
        // count tallies SKUs set to 1 and notCount those set to 0; SKUs set to 2 add to neither,
        // which is what lets the result come out as 2.
        int count = 0;
        int notCount = 0;
        int totalCount = 0;
        for (ShoppingCarListModel carListModel : list) {
            List<ProductInfosBean> productInfos = carListModel.getProductInfos();
            // countSkus treats a null productInfos list as empty. It skips forbidden product groups
            // and the SKUs whose own forbid flag is set, as the loop below does.
            totalCount += countSkus(productInfos);
            if (!ListUtil.isEmpty(productInfos)) {
                for (ProductInfosBean productInfosBean : productInfos) {
                    if (productInfosBean.isForbid()) {
                        continue;
                    }
                    List<SkuCartListBean> skuCartList = productInfosBean.getSkuCartList();
                    if (!ListUtil.isEmpty(skuCartList)) {
                        for (SkuCartListBean skuCartListBean : skuCartList) {
                            if (skuCartListBean.isIsForbid()) {
                                continue;
                            }
                            // Operations 1 and 2 clear every counted SKU, so notCount ends equal
                            // to totalCount and the method returns 0.
                            if (operation == 1 || operation == 2) {
                                // 直接置为未选中
                                skuCartListBean.setStatus(0);
                                notCount++;
                                continue;
                            }
                            if (skuCartListBean.isIsForbid()) {
                                continue;
                            }
                            // Scene 4 groups are set to 2 without any quantity check and add to
                            // neither counter.
                            if (productInfosBean.getScene() == 4) {
                                // 商家推荐分组置为中间状态
                                skuCartListBean.setStatus(2);
                                continue;
                            }
                            // The minimum comes from the first price tier and defaults to 1 when
                            // the price list is empty or its first entry is null.
                            int firstValue = getFirstMinValue(
                                    skuCartListBean.getPriceList());
                            // The minimum applies to the whole group: every SKU's buy count in
                            // skuCartList is summed, forbidden ones included. For example, SKUs
                            // buying 3 and 4 against a minimum of 5 give 7, which meets it.
                            int finalNum = sumBuyNum(skuCartList);
                            int minNum = skuCartListBean.getRestStock();
                            // A SKU is selected only when its own count fits within its remaining
                            // stock and the group total meets the minimum.
                            if (skuCartListBean.getBuyNum() <= minNum
                                    && finalNum >= firstValue) {
                                skuCartListBean.setStatus(1);
                                count++;
                            } else if (finalNum < firstValue) {
                                skuCartListBean.setStatus(2);
                            } else if (skuCartListBean.getBuyNum() <= minNum) {
                                // 数量正常，不变
                            } else {
                                // 数量超过库存
                                skuCartListBean.setStatus(0);
                                notCount++;
                            }
                        }
                    }

                }
            }

        }
        // Returns 0 when every counted SKU is 0 and 1 when every one is 1, otherwise 2. With
        // totalCount 0, notCount is also 0, so the result is 0. For example, totalCount 3 with
        // count 2 and notCount 0 gives 2.
        return notCount != totalCount ? (count == totalCount ? 1 : 2) : 0;
    }

    /**
     * Sums countSkus over every group; a null or empty list gives 0.
     */
    public static int countAllSkus(List<ShoppingCarListModel> list) {
        int totalCount = 0;
        if (!ListUtil.isEmpty(list)) {
            for (ShoppingCarListModel carListModel : list) {
                List<ProductInfosBean> productInfos = carListModel.getProductInfos();
                totalCount += countSkus(productInfos);

            }
        }
        return totalCount;
    }

    /**
     * Adds the buy count of every SKU in the list regardless of forbid flag or status; the list
     * must be non-null.
     */
    public static int sumBuyNum(List<SkuCartListBean> skuCartList) {
        int sum = 0;
        for (SkuCartListBean skuCartListBean : skuCartList) {
            sum += skuCartListBean.getBuyNum();
        }
        return sum;
    }

    /**
     * Applies the same rule as getFirstMinValue to detail-page price models: the first tier's
     * minimum, or 1 when the list is empty or its first entry is null.
     */
    public static int getFirstGoodsMinValue(List<GoodsPriceModel> list) {
        int firstValue = 1;
        if (!ListUtil.isEmpty(list)) {
            GoodsPriceModel listBean = list.get(0);
            if (listBean != null) {
                firstValue = listBean.getMinValue();
            }
        }
        return firstValue;
    }

    /**
     * 统计分组列表sku数目
     */
    public static int countSkus(List<ProductInfosBean> productInfos) {
        // A group adds nothing when it is forbidden or has no SKU list; inside a group, only SKUs
        // whose forbid flag is clear count. For example, two allowed SKUs plus one forbidden SKU
        // give 2.
        int count = 0;
        if (ListUtil.isEmpty(productInfos)) {
            return 0;
        }
        for (ProductInfosBean productInfosBean : productInfos) {
            List<SkuCartListBean> skuCartList = productInfosBean.getSkuCartList();
            if (productInfosBean.isForbid() || ListUtil.isEmpty(skuCartList)) {
                continue;
            }
            for (SkuCartListBean skuCartListBean : skuCartList) {
                if (!skuCartListBean.isIsForbid()) {
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * A non-null first entry's unit code is returned as it is, even if that code is null; the
     * literal 个 is used only when the list is empty or its first entry is null.
     */
    public static String getUnitCode(List<PriceListBean> list) {
        if (!ListUtil.isEmpty(list)) {
            PriceListBean firstBean = list.get(0);
            if (firstBean != null) {
                return firstBean.getUnitCode();
            }
        }
        return "个";
    }

    /**
     * 更新购物车商品SKU的状态
     *
     * @param productInfosBean sku所在组商品对象
     * @param operation        操作类型，为1时全部置为未选中，为0时重新计算状态
     * @param itemClick        点击标记
     */
    public static void updateSkuStatus(ProductInfosBean productInfosBean, int operation,
                                       boolean itemClick) {
        // Only this group's SKUs are touched, and forbidden SKUs keep whatever status they had.
        List<SkuCartListBean> skuCartList = productInfosBean.getSkuCartList();
        if (ListUtil.isEmpty(skuCartList)) {
            return;
        }
        for (SkuCartListBean skuCartListBean : skuCartList) {
            if (skuCartListBean.isIsForbid()) {
                continue;
            }
            int firstValue = ShoppingCarUtils.getFirstMinValue(
                    skuCartListBean.getPriceList());
            int sumValue = ShoppingCarUtils.sumBuyNum(skuCartList);
            int minNum = skuCartListBean.getRestStock();
            // Any operation other than 0 or 1 leaves every status unchanged.
            if (operation == 1) {
                // 直接置为未选中
                skuCartListBean.setStatus(0);
                continue;
            }
            if (operation == 0) {
                // On an item click, a group whose scene matches ShoppingCarFragment.scene is
                // rechecked against minimum and stock; while that scene is -1, every group is.
                // Groups with any other scene go to 2.
                if (itemClick) {
                    if (ShoppingCarFragment.scene == -1
                            || ShoppingCarFragment.scene == productInfosBean.getScene()) {
                        // scene未限定或相同，按起批量和库存判断
                        if (sumValue >= firstValue
                                && skuCartListBean.getBuyNum() <= minNum) {
                            skuCartListBean.setStatus(1);
                        } else if (skuCartListBean.getBuyNum() > minNum) {
                            skuCartListBean.setStatus(0);
                        } else if (sumValue < firstValue) {
                            skuCartListBean.setStatus(2);
                        }
                    } else {
                        skuCartListBean.setStatus(2);
                    }
                } else {
                    // Without a click and with scene 4 active, only scene-4 SKUs currently at 0
                    // are recomputed; every other SKU keeps its status.
                    if (ShoppingCarFragment.scene == 4) {
                        if (productInfosBean.getScene() == 4 &&
                                skuCartListBean.getStatus() == 0) {
                            if (sumValue >= firstValue
                                    && skuCartListBean.getBuyNum() <= minNum) {
                                skuCartListBean.setStatus(1);
                            } else if (skuCartListBean.getBuyNum() > minNum) {
                                skuCartListBean.setStatus(0);
                            } else if (sumValue < firstValue) {
                                skuCartListBean.setStatus(2);
                            }
                        }
                    } else {
                        // Outside scene 4, a scene-4 SKU at 0 moves to 2 without any quantity
                        // check.
                        if (productInfosBean.getScene() == 4 &&
                                skuCartListBean.getStatus() == 0) {
                            skuCartListBean.setStatus(2);
                        } else if (ShoppingCarFragment.scene == -1
                                || ShoppingCarFragment.scene == productInfosBean.getScene()) {
                            // 如果scene相同，进行下方逻辑判断
                            if (sumValue >= firstValue
                                    && skuCartListBean.getBuyNum() <= minNum) {
                                skuCartListBean.setStatus(1);
                            } else if (skuCartListBean.getBuyNum() > minNum) {
                                skuCartListBean.setStatus(0);
                            } else if (sumValue < firstValue) {
                                skuCartListBean.setStatus(2);
                            }
                        } else {
                            // SKUs in a group whose scene differs from the active one go to 2.
                            skuCartListBean.setStatus(2);
                        }
                    }
                }

            }

        }
    }

    /**
     * The list must be non-null. Only non-forbidden groups and SKUs are counted, matching
     * countAllSkus, so allCount and selectSize can reach totalCount. Intermediate SKUs count toward
     * neither.
     */
    public static int getCheckState(List<ShoppingCarListModel> list) {
        int totalCount = countAllSkus(list);
        int selectSize = 0;
        int allCount = 0;
        // Starts at the mixed value 2 and changes only when a counter reaches totalCount, so a
        // cart with no counted SKUs returns 2, unlike updateCartStatus, which returns 0.
        int skuStatus = 2;
        for (ShoppingCarListModel shoppingCarModel : list) {
            List<ProductInfosBean> productInfos = shoppingCarModel.getProductInfos();
            if (ListUtil.isEmpty(productInfos)) {
                continue;
            }
            for (ProductInfosBean productInfosBean : productInfos) {
                if (productInfosBean.isForbid()) {
                    continue;
                }
                List<SkuCartListBean> skuCartList = productInfosBean.getSkuCartList();
                if (ListUtil.isEmpty(skuCartList)) {
                    continue;
                }
                for (SkuCartListBean skuCartListBean : skuCartList) {
                    if (skuCartListBean.isIsForbid()) {
                        continue;
                    }
                    if (skuCartListBean.getStatus() == 0) {
                        // 未选中
                        allCount++;
                        // Equality is tested after each increment. For example, with totalCount 3,
                        // three unselected SKUs give 0, while two unselected SKUs and one at 2
                        // leave the result at 2.
                        if (allCount == totalCount) {
                            skuStatus = 0;
                        }
                    } else if (skuCartListBean.getStatus() == 1) {
                        selectSize++;
                        if (selectSize == totalCount) {
                            skuStatus = 1;
                        }
                    }

                }
            }
        }
        return skuStatus;
    }

    /**
     * Callers compare this first-tier minimum with a group's summed buy count; it falls back to 1
     * when the list is empty or its first entry is null.
     */
    public static int getFirstMinValue(List<PriceListBean> list) {
        int firstValue = 1;
        if (!ListUtil.isEmpty(list)) {
            PriceListBean listBean = list.get(0);
            if (listBean != null) {
                firstValue = listBean.getMinValue();
            }
        }
        return firstValue;
    }

}
