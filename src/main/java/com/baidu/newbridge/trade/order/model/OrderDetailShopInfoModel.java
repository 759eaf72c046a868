/*
 * Holds the shop and contact details shown with an order: shop id, ucId, name, logo, a member
 * code, nickname, qq and mobile. Values are stored and returned as given, and OrderDetailModel
 * keeps one as shop.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class OrderDetailShopInfoModel implements KeepAttr, Serializable {

    /**
     * The ids are ints, so they default to 0 when unset, which cannot be told apart from a real id
     * of 0.
     */
    private int shopId;
    private int ucId;
    private String shopName;
    private String logo;
    private int member;
    /**
     * The contact strings stay null until set, so a view showing them must cope with null.
     */
    private String nickName;
    private String qq;
    private String mobile;

    public String getLogo() {
        return logo;
    }

    public int getMember() {
        return member;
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

    public void setMember(int member) {
        this.member = member;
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
