/*
 * Models a seller homepage response: three product sections, banner style, collect state, 400-call
 * data and company info. getAllList merges the rank, hot and new sections into one list, marks the
 * first item of each section with a header title and tags every item with a trace value. The other
 * members only store what was deserialized.
 */
package com.baidu.newbridge.seller.model;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.detail.model.Goods400CallModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家主页实体
 */
public class SellerDetailModel implements KeepAttr {

    /**
     * 热门商品
     */
    private List<SellerProdListModel> prodListHot;

    /**
     * 最新商品
     */
    private List<SellerProdListModel> prodListNew;

    /**
     * 厂家推荐
     */
    private List<SellerProdListModel> prodListRank;

    /**
     * 主页个性化
     */
    private SellerStyle style;

    /**
     * 商家id
     */
    private long xzhId;

    /**
     * 收藏类
     */
    private SellerCollectInfo collectInfo;

    /**
     * 企业名称
     */
    private String entName;

    /**
     * 400电话类
     */
    private Goods400CallModel aff400;

    /**
     * 商家信息
     */
    private SellerEntInfo entInfo;

    /**
     * Builds a fresh list on each call but does not copy the items. It writes title and traceSelf
     * onto the same objects held in the three source lists, so repeated calls simply set the same
     * values again. Sections are appended in the fixed order rank, hot, new. A section that
     * ListUtil.isEmpty reports as empty adds neither items nor a header.
     */
    public List<SellerProdListModel> getAllList() {
        List<SellerProdListModel> allList = new ArrayList<>();
        if (!ListUtil.isEmpty(prodListRank)) {
            // Only the first item of a section gets a title, which marks where that section starts
            // in the merged list. For example, with 2 rank items, 0 hot and 3 new, indices 0 and 2
            // get titles and the result has 5 items.
            prodListRank.get(0).setTitle("厂家推荐");
            allList.addAll(prodListRank);
            for (SellerProdListModel listModel : prodListRank) {
                listModel.setTraceSelf("home");
            }
        }
        if (!ListUtil.isEmpty(prodListHot)) {
            prodListHot.get(0).setTitle("热门商品");
            allList.addAll(prodListHot);
            for (SellerProdListModel listModel : prodListHot) {
                listModel.setTraceSelf("hot");
            }
        }

        if (!ListUtil.isEmpty(prodListNew)) {
            prodListNew.get(0).setTitle("最新商品");
            allList.addAll(prodListNew);
            for (SellerProdListModel listModel : prodListNew) {
                listModel.setTraceSelf("new");
            }
        }
        return allList;
    }

    public Goods400CallModel getAff400() {
        return aff400;
    }

    public SellerCollectInfo getCollectInfo() {
        return collectInfo;
    }

    public SellerEntInfo getEntInfo() {
        return entInfo;
    }

    public String getEntName() {
        return entName;
    }

    public List<SellerProdListModel> getProdListHot() {
        return prodListHot;
    }

    public List<SellerProdListModel> getProdListNew() {
        return prodListNew;
    }

    public List<SellerProdListModel> getProdListRank() {
        return prodListRank;
    }

    public SellerStyle getStyle() {
        return style;
    }

    public long getXzhId() {
        return xzhId;
    }

    public void setAff400(Goods400CallModel aff400) {
        this.aff400 = aff400;
    }

    public void setCollectInfo(SellerCollectInfo collectInfo) {
        this.collectInfo = collectInfo;
    }

    public void setEntInfo(SellerEntInfo entInfo) {
        this.entInfo = entInfo;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setProdListHot(List<SellerProdListModel> prodListHot) {
        this.prodListHot = prodListHot;
    }

    public void setProdListNew(List<SellerProdListModel> prodListNew) {
        this.prodListNew = prodListNew;
    }

    public void setProdListRank(List<SellerProdListModel> prodListRank) {
        this.prodListRank = prodListRank;
    }

    public void setStyle(SellerStyle style) {
        this.style = style;
    }

    public void setXzhId(long xzhId) {
        this.xzhId = xzhId;
    }
}
