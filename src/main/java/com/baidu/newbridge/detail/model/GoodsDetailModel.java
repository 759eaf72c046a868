/*
 * The top-level object a product response is parsed into by Gson. It holds the item itself in a
 * GoodsInfoModel, plus seller, collection, provider and tp sub-objects, two suggestion lists and a
 * few strings. Every member is a plain field with a getter and a setter, so any sub-object or list
 * is null whenever the JSON leaves it out, and callers must check before dereferencing. Unlike
 * GoodsDetailData, this class is not Serializable.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class GoodsDetailModel implements KeepAttr {

    /**
     * resType : product
     * sellerInfo : {"contactStatus":0,"contactTipText":"联系商家成功率极高","contactTipText2":"","source":1101}
     * suggest : []
     */

    private GoodsInfoModel item;
    private String resType;
    private GoodsSellerInfoModel sellerInfo;
    /**
     * suggest holds plain strings, while suggestV2 holds GoodsSuggestV2Model objects. Gson fills
     * them independently, and either one can be null or empty.
     */
    private List<String> suggest;
    private List<GoodsSuggestV2Model> suggestV2;
    /**
     * The accessors are isMsg and setMsg, but Gson matches by field name by default, so it fills
     * this field only from a JSON key named isMsg.
     */
    private boolean isMsg;
    private GoodsCollectInfo collectInfo;
    private String query;
    /**
     * tp and tpProvider are separate types, and nothing here ties one to the other.
     */
    private GoodsTpModel tp;
    private GoodsTpProviderModel tpProvider;
    private String tpath;
    /**
     * Kept as a raw string, with no conversion to a flag or a URL object here.
     */
    private String iswapurl;
    private GoodsProviderModel provider;
    /**
     * It has no SerializedName annotation, so the JSON key must be aff400 exactly.
     */
    private Goods400CallModel aff400;

    public Goods400CallModel getAff400() {
        return aff400;
    }

    public GoodsCollectInfo getCollectInfo() {
        return collectInfo;
    }

    public String getIswapurl() {
        return iswapurl;
    }

    /**
     * Returns the nested object itself, which is null when the response has no item key.
     */
    public GoodsInfoModel getItem() {
        return item;
    }

    public GoodsProviderModel getProvider() {
        return provider;
    }

    public String getQuery() {
        return query;
    }

    public String getResType() {
        return resType;
    }

    public GoodsSellerInfoModel getSellerInfo() {
        return sellerInfo;
    }

    public List<String> getSuggest() {
        return suggest;
    }

    public List<GoodsSuggestV2Model> getSuggestV2() {
        return suggestV2;
    }

    public GoodsTpModel getTp() {
        return tp;
    }

    public GoodsTpProviderModel getTpProvider() {
        return tpProvider;
    }

    public String getTpath() {
        return tpath;
    }

    public boolean isMsg() {
        return isMsg;
    }

    public void setAff400(Goods400CallModel aff400) {
        this.aff400 = aff400;
    }

    public void setCollectInfo(GoodsCollectInfo collectInfo) {
        this.collectInfo = collectInfo;
    }

    public void setIswapurl(String iswapurl) {
        this.iswapurl = iswapurl;
    }

    public void setItem(GoodsInfoModel item) {
        this.item = item;
    }

    public void setMsg(boolean msg) {
        isMsg = msg;
    }

    public void setProvider(GoodsProviderModel provider) {
        this.provider = provider;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setSellerInfo(GoodsSellerInfoModel sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public void setSuggest(List<String> suggest) {
        this.suggest = suggest;
    }

    public void setSuggestV2(List<GoodsSuggestV2Model> suggestV2) {
        this.suggestV2 = suggestV2;
    }

    public void setTp(GoodsTpModel tp) {
        this.tp = tp;
    }

    public void setTpProvider(GoodsTpProviderModel tpProvider) {
        this.tpProvider = tpProvider;
    }

    public void setTpath(String tpath) {
        this.tpath = tpath;
    }
}
