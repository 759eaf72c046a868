/*
 * Holds the full product record that Gson parses from a detail response: names and text fields,
 * flags stored as ints, ids, URLs, and lists of pictures, tags, SKUs, videos, specifications, meta
 * entries and prices. Several fields take their JSON key from a SerializedName annotation in snake
 * case. Renaming those Java fields leaves parsing intact, but changing an annotation string stops
 * that field from being filled. The other fields match JSON keys by their own names. All accessors
 * are plain, so an object or list field is null when its key is missing, and a primitive falls
 * back to 0.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsInfoModel implements KeepAttr {

    /**
     * allowPurchase : 0
     * brandName :
     * category : 醋,醋(cù)是常见的调味品之一，主要是由含糖或含淀粉质的物质，经微生物发酵而成，有效成份是醋酸。醋，又名食醋，是中国重要的传统调味品，属于琴生甜玉泉，味道喝起来却并不会有任何醋的味道，反而充满了黑醋的清香味道。带着独特香气的黑醋，中国人吃醋的历史不过一百多年，但在西方，醋作为调味品早已流传开来，但它是由水果发酵而成的。
     * fullName : 无需特质有机醋 三年陈老陈醋
     * hadUnifiedMaterial : 3
     * hasPhone : 0
     * hasQQ : 0
     * id : 2009960-1082710
     * inquiryTimes : 27
     * meta : [{"diff":"0","freight":"0","quotationMode":2,"title":"价格面议"}]
     * prodTag : 三年陈诚意，静置6个月，储存后就可以直接出售。
     * quotationMode : 2
     * qid :
     * scene : 1
     * spuId : 2101310
     * tagList : []
     * videoList : []
     */

    private int allowPurchase;
    private String brandName;
    /**
     * A nested object. Callers reading its tags must null-check both this field and the list
     * inside it.
     */
    private GoodsBuyerProtectionModel buyerProtection;
    /**
     * Free text that can be long, as the sample shows, and not a code.
     */
    private String category;
    private String contact;
    /**
     * Filled from the JSON key contact_info. It is independent of contact above.
     */
    @SerializedName("contact_info")
    private String contactInfo;
    /**
     * Both detail and detailV2 (JSON key detail_v2) are kept. Nothing here picks one over the
     * other, so callers choose which to read.
     */
    private String detail;
    private GoodsFromModel from;
    private String fullName;
    private String fhLocation;
    /**
     * hasPhone and hasQQ are ints, not booleans, so a JSON true or false here fails to parse. The
     * sample carries 0 for both.
     */
    private int hasPhone;
    private int hasQQ;
    private String homePage;
    /**
     * Stored as a String. The sample value contains a dash, which would not parse into a numeric
     * field.
     */
    private String id;
    /**
     * Filled from the JSON key inquiry_times. Gson turns a JSON number into its text, as with the
     * sample 27, so a caller that needs arithmetic must parse the string and handle a failure.
     */
    @SerializedName("inquiry_times")
    private String inquiryTimes;
    private String jumpUrl;
    /**
     * Defaults to 0 when the key is absent, which reads the same as an explicit zero.
     */
    private int productStock;
    /**
     * Filled from the JSON key last_update and kept as raw text, with no date parsing here.
     */
    @SerializedName("last_update")
    private String lastUpdate;
    private String prodTag;
    private String sid;
    /**
     * The sample also carries quotationMode inside each meta entry. The two are separate values,
     * and nothing here keeps them in step.
     */
    private int quotationMode;
    private String qid;
    private int scene;
    /**
     * A long rather than an int, so values above the int range still parse.
     */
    private long spuId;
    private String url;
    /**
     * Filled from the JSON key from_site_url.
     */
    @SerializedName("from_site_url")
    private String fromSiteUrl;
    private String picUrl;
    /**
     * seniorRealType is a String, while seniorType is an int read from senior_type. They come from
     * different keys and are not kept in step.
     */
    private String seniorRealType;
    @SerializedName("senior_type")
    private int seniorType;
    /**
     * A long that is 0 when the key is missing.
     */
    private long freightTemplateId;
    private String cpaDuration;
    private int cpaMember;
    @SerializedName("detail_v2")
    private String detailV2;
    /**
     * Filled from the JSON key spot_type. spotCertify below is a separate int, and nothing links
     * the two.
     */
    @SerializedName("spot_type")
    private int spotType;
    private int spotCertify;
    private int ucId;
    private String lginfo;
    private List<GoodsSpecification> specifications;
    private String xzhid;
    /**
     * Each entry is a GoodsMetaModel, and the sample shows a single entry.
     */
    private List<GoodsMetaModel> meta;
    private List<String> picList;
    private List<String> verifyList;
    /**
     * Filled from the JSON key tag_list. An empty JSON array gives an empty list, as in the
     * sample, while a missing key gives null.
     */
    @SerializedName("tag_list")
    private List<GoodsTagModel> tagList;
    /**
     * A null list means the key was missing, and an empty list means the response sent none.
     */
    private List<SkuListModel> skuList;
    private List<GoodsVideoListModel> videoList;
    /**
     * Each entry is a GoodsPriceModel with its own minValue and maxValue. Nothing here sorts the
     * list or checks that the ranges overlap.
     */
    private List<GoodsPriceModel> priceList;

    public int getAllowPurchase() {
        return allowPurchase;
    }

    public String getBrandName() {
        return brandName;
    }

    public GoodsBuyerProtectionModel getBuyerProtection() {
        return buyerProtection;
    }

    public String getCategory() {
        return category;
    }

    public String getContact() {
        return contact;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getDetail() {
        return detail;
    }

    public GoodsFromModel getFrom() {
        return from;
    }

    public String getFullName() {
        return fullName;
    }

    public int getHasPhone() {
        return hasPhone;
    }

    public int getHasQQ() {
        return hasQQ;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw string, which may be null, and not a parsed count.
     */
    public String getInquiryTimes() {
        return inquiryTimes;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public List<GoodsMetaModel> getMeta() {
        return meta;
    }

    public List<String> getPicList() {
        return picList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProdTag() {
        return prodTag;
    }

    public int getQuotationMode() {
        return quotationMode;
    }

    public String getQid() {
        return qid;
    }

    public int getScene() {
        return scene;
    }

    /**
     * Returns 0 when the response had no spuId key.
     */
    public long getSpuId() {
        return spuId;
    }

    public List<GoodsTagModel> getTagList() {
        return tagList;
    }

    public String getUrl() {
        return url;
    }

    public List<GoodsVideoListModel> getVideoList() {
        return videoList;
    }

    public void setAllowPurchase(int allowPurchase) {
        this.allowPurchase = allowPurchase;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBuyerProtection(GoodsBuyerProtectionModel buyerProtection) {
        this.buyerProtection = buyerProtection;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFrom(GoodsFromModel from) {
        this.from = from;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHasPhone(int hasPhone) {
        this.hasPhone = hasPhone;
    }

    public void setHasQQ(int hasQQ) {
        this.hasQQ = hasQQ;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInquiryTimes(String inquiryTimes) {
        this.inquiryTimes = inquiryTimes;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMeta(List<GoodsMetaModel> meta) {
        this.meta = meta;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProdTag(String prodTag) {
        this.prodTag = prodTag;
    }

    public void setQuotationMode(int quotationMode) {
        this.quotationMode = quotationMode;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public void setTagList(List<GoodsTagModel> tagList) {
        this.tagList = tagList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoList(List<GoodsVideoListModel> videoList) {
        this.videoList = videoList;
    }

    /**
     * Returns 0 both for a missing key and for an explicit zero.
     */
    public int getProductStock() {
        return productStock;
    }

    public void setProductStock(int productStock) {
        this.productStock = productStock;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getFhLocation() {
        return fhLocation;
    }

    public void setFhLocation(String fhLocation) {
        this.fhLocation = fhLocation;
    }

    public String getFromSiteUrl() {
        return fromSiteUrl;
    }

    public void setFromSiteUrl(String fromSiteUrl) {
        this.fromSiteUrl = fromSiteUrl;
    }

    public String getSeniorRealType() {
        return seniorRealType;
    }

    public void setSeniorRealType(String seniorRealType) {
        this.seniorRealType = seniorRealType;
    }

    public int getSeniorType() {
        return seniorType;
    }

    public void setSeniorType(int seniorType) {
        this.seniorType = seniorType;
    }

    public long getFreightTemplateId() {
        return freightTemplateId;
    }

    public void setFreightTemplateId(long freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public String getCpaDuration() {
        return cpaDuration;
    }

    public void setCpaDuration(String cpaDuration) {
        this.cpaDuration = cpaDuration;
    }

    public int getCpaMember() {
        return cpaMember;
    }

    public void setCpaMember(int cpaMember) {
        this.cpaMember = cpaMember;
    }

    public String getDetailV2() {
        return detailV2;
    }

    public void setDetailV2(String detailV2) {
        this.detailV2 = detailV2;
    }

    public int getSpotType() {
        return spotType;
    }

    public void setSpotType(int spotType) {
        this.spotType = spotType;
    }

    public int getSpotCertify() {
        return spotCertify;
    }

    public void setSpotCertify(int spotCertify) {
        this.spotCertify = spotCertify;
    }

    public int getUcId() {
        return ucId;
    }

    public void setUcId(int ucId) {
        this.ucId = ucId;
    }

    public String getLginfo() {
        return lginfo;
    }

    public void setLginfo(String lginfo) {
        this.lginfo = lginfo;
    }

    public List<GoodsSpecification> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(List<GoodsSpecification> specifications) {
        this.specifications = specifications;
    }

    public String getXzhid() {
        return xzhid;
    }

    public void setXzhid(String xzhid) {
        this.xzhid = xzhid;
    }

    public List<String> getVerifyList() {
        return verifyList;
    }

    public void setVerifyList(List<String> verifyList) {
        this.verifyList = verifyList;
    }

    /**
     * Returns the list Gson built, not a copy, so edits made by a caller change this model.
     */
    public List<SkuListModel> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListModel> skuList) {
        this.skuList = skuList;
    }

    public List<GoodsPriceModel> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<GoodsPriceModel> priceList) {
        this.priceList = priceList;
    }
}
