/*
 * Represents one product in a seller's lists, holding what the response supplies (names, price,
 * unit, counts, flags, links) plus client-side fields. Fields marked transient are skipped by
 * Gson, so title, traceSelf, nextProduct and the two cached display values exist only in memory
 * and are set after parsing. SellerDetailModel.getAllList writes title and traceSelf, and
 * getOsVideoTime fills its cache on first read.
 */
package com.baidu.newbridge.seller.model;

import android.text.SpannableString;
import android.text.TextUtils;

import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

/**
 * 商家商品列表实体
 */
public class SellerProdListModel implements KeepAttr {

    /**
     * 是否展位商品
     */
    private int advert;

    /**
     * 是否支持线上购买
     */
    private int allowPurchase;

    /**
     * 求购来源
     */
    private String corrFrom;

    /**
     * cpa定制数据有效期
     */
    private String cpaDuration;

    /**
     * cpa定制：
     * 1.cpa定制
     */
    private int cpaMember;

    /**
     * 对应关系id(creativeid)
     */
    private String dupId;

    /**
     * 来源
     */
    private String from;

    /**
     * 产品名称
     */
    private String fullName;

    private transient SpannableString osFullNameSp;

    /**
     * 供应商全称
     */
    private String fullProviderName;

    /**
     * 商品id
     */
    private String id;

    /**
     * 商品在列表中索引
     */
    private int index;

    /**
     * 询盘数
     */
    @SerializedName("inquiry_times")
    private String inquiryTimes;

    /**
     * 是否跳转
     */
    private int isJump;

    /**
     * 是否为老用户
     */
    private int isPioneerOfPop;

    /**
     * 跳转链接
     */
    private String jumpUrl;

    /**
     * 登录信息
     */
    private String lginfo;

    /**
     * 公司地址
     */
    private String location;

    /**
     * 最小值
     */
    private String minValue;

    /**
     * 商家网址信息类
     */
    private SellerMpObj mpObj;

    /**
     * 下一个商品
     */
    private transient SellerProdListModel nextProduct;

    /**
     * 图片地址
     */
    private String picUrl;

    /**
     * 价格
     */
    private String price;

    /**
     * 是否展示询盘按钮
     */
    private String printinfo;

    /**
     * 商品qid
     */
    private String qid;

    /**
     * timeSign, showFlags and spotCertify carry no notes; they are read from keys of the same name
     * and exposed unchanged.
     */
    private String timeSign;

    private String showFlags;

    private int spotCertify;

    /**
     * 企业认证类型
     */
    @SerializedName("spot_type")
    private int spotType;

    /**
     * getAllList sets this on the first item of each section to that section's header text; other
     * items keep whatever was last set, which is null by default.
     */
    private transient String title;

    /**
     * 埋点：home-厂家推荐，hot-热门商品，new-最新商品
     */
    private transient String traceSelf;

    /**
     * 商品单位
     */
    private String unit;

    /**
     * 视频时长
     */
    private String videoTime;

    /**
     * 格式化后的视频时长，懒加载
     */
    private transient String osVideoTime;

    /**
     * 价格币种
     */
    private String pCurrency;

    /**
     * 浏览量
     */
    @SerializedName("view_times")
    private String viewTimes;

    public int getAdvert() {
        return advert;
    }

    public int getAllowPurchase() {
        return allowPurchase;
    }

    public String getCorrFrom() {
        return corrFrom;
    }

    public String getCpaDuration() {
        return cpaDuration;
    }

    public int getCpaMember() {
        return cpaMember;
    }

    public String getDupId() {
        return dupId;
    }

    public String getFrom() {
        return from;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFullProviderName() {
        return fullProviderName;
    }

    public String getId() {
        return id;
    }

    /**
     * The position is stored as given; this class does not keep it in step with any list.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Read from inquiry_times and kept as a String, so any numeric use needs parsing by the
     * caller.
     */
    public String getInquiryTimes() {
        return inquiryTimes;
    }

    public int getIsJump() {
        return isJump;
    }

    public int getIsPioneerOfPop() {
        return isPioneerOfPop;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLginfo() {
        return lginfo;
    }

    public String getLocation() {
        return location;
    }

    public String getMinValue() {
        return minValue;
    }

    /**
     * May be null when the response has no mpObj object.
     */
    public SellerMpObj getMpObj() {
        return mpObj;
    }

    /**
     * A transient link set only through setNextProduct; it is null after parsing and is never part
     * of the JSON.
     */
    public SellerProdListModel getNextProduct() {
        return nextProduct;
    }

    /**
     * Returns only what setOsFullNameSp stored; nothing in this class builds the SpannableString
     * from fullName, so it is null until set.
     */
    public SpannableString getOsFullNameSp() {
        return osFullNameSp;
    }

    /**
     * Formats lazily. On the first call with an empty cache, videoTime is converted by
     * NumberUtils.toLong and passed to DateUtil.formatDuration, and the result is kept in
     * osVideoTime; for example, "125" becomes 125L before formatting. Later calls return the
     * cache, so calling setVideoTime after the first read does not change the text. If formatting
     * yields an empty string, the work is repeated on each call.
     */
    public String getOsVideoTime() {
        if (TextUtils.isEmpty(osVideoTime)) {
            osVideoTime = DateUtil.formatDuration(NumberUtils.toLong(videoTime));
        }
        return osVideoTime;
    }

    /**
     * The field is named pCurrency, so Gson reads it from the JSON key pCurrency; the accessors
     * capitalize it as getPCurrency and setPCurrency.
     */
    public String getPCurrency() {
        return pCurrency;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPrintinfo() {
        return printinfo;
    }

    public String getQid() {
        return qid;
    }

    public String getShowFlags() {
        return showFlags;
    }

    public int getSpotCertify() {
        return spotCertify;
    }

    /**
     * Read from spot_type, the same key SellerEntInfo uses for its spotType.
     */
    public int getSpotType() {
        return spotType;
    }

    public String getTimeSign() {
        return timeSign;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Set by SellerDetailModel.getAllList to home, hot or new, depending on the source section; it
     * is null for items that never passed through that method.
     */
    public String getTraceSelf() {
        return traceSelf;
    }

    public String getUnit() {
        return unit;
    }

    public String getVideoTime() {
        return videoTime;
    }

    /**
     * Read from view_times and kept as a String, like inquiryTimes.
     */
    public String getViewTimes() {
        return viewTimes;
    }

    public void setAdvert(int advert) {
        this.advert = advert;
    }

    public void setAllowPurchase(int allowPurchase) {
        this.allowPurchase = allowPurchase;
    }

    public void setCorrFrom(String corrFrom) {
        this.corrFrom = corrFrom;
    }

    public void setCpaDuration(String cpaDuration) {
        this.cpaDuration = cpaDuration;
    }

    public void setCpaMember(int cpaMember) {
        this.cpaMember = cpaMember;
    }

    public void setDupId(String dupId) {
        this.dupId = dupId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setFullProviderName(String fullProviderName) {
        this.fullProviderName = fullProviderName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInquiryTimes(String inquiryTimes) {
        this.inquiryTimes = inquiryTimes;
    }

    public void setIsJump(int isJump) {
        this.isJump = isJump;
    }

    public void setIsPioneerOfPop(int isPioneerOfPop) {
        this.isPioneerOfPop = isPioneerOfPop;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLginfo(String lginfo) {
        this.lginfo = lginfo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setMpObj(SellerMpObj mpObj) {
        this.mpObj = mpObj;
    }

    public void setNextProduct(SellerProdListModel nextProduct) {
        this.nextProduct = nextProduct;
    }

    public void setOsFullNameSp(SpannableString osFullNameSp) {
        this.osFullNameSp = osFullNameSp;
    }

    public void setPCurrency(String pCurrency) {
        this.pCurrency = pCurrency;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrintinfo(String printinfo) {
        this.printinfo = printinfo;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setShowFlags(String showFlags) {
        this.showFlags = showFlags;
    }

    public void setSpotCertify(int spotCertify) {
        this.spotCertify = spotCertify;
    }

    public void setSpotType(int spotType) {
        this.spotType = spotType;
    }

    public void setTimeSign(String timeSign) {
        this.timeSign = timeSign;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Like setTitle, this writes a transient field, so the value is lost when the object is
     * rebuilt from JSON.
     */
    public void setTraceSelf(String traceSelf) {
        this.traceSelf = traceSelf;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setViewTimes(String viewTimes) {
        this.viewTimes = viewTimes;
    }
}
