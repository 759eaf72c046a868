/*
 * A plain holder for a shop's logo, nickname, name, QQ, mobile, shopId and ucId, with one getter
 * and one setter per field and no derived values.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 店铺信息
 *
 */
public class OrderShopModel implements KeepAttr {

    private String logo;
    private String nickName;
    /**
     * This is an int, while OrderSellerInfoModel stores shopId as a long, so copying between the
     * two needs a narrowing cast.
     */
    private int shopId;
    private int ucId;
    private String shopName;
    private String qq;
    private String mobile;

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getQq() {
        return qq;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getUcId() {
        return ucId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUcId(int ucId) {
        this.ucId = ucId;
    }
}
