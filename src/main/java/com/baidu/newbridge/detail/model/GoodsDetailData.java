/*
 * Builds a small Serializable summary of a product from one of three list-item models, so the
 * summary can be passed along as one value. Each converting constructor ignores a null argument
 * and leaves every field at its default. colStatus starts at 1, and none of the constructors
 * changes it.
 */
package com.baidu.newbridge.detail.model;

import android.text.TextUtils;

import com.baidu.newbridge.main.home.model.HomeRecommendModel;
import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.seller.model.SellerProdListModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class GoodsDetailData implements KeepAttr, Serializable {

    private String title;
    private String imgUrl;
    private boolean video;
    private boolean isSpot;
    private int storeType;
    private int allowPurchase;
    /**
     * Starts at 1, not 0, and only setColStatus changes it.
     */
    private int colStatus = 1;

    public int getAllowPurchase() {
        return allowPurchase;
    }

    public int getColStatus() {
        return colStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSpot() {
        return isSpot;
    }

    public boolean isVideo() {
        return video;
    }

    public void setAllowPurchase(int allowPurchase) {
        this.allowPurchase = allowPurchase;
    }

    public void setColStatus(int colStatus) {
        this.colStatus = colStatus;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSpot(boolean spot) {
        isSpot = spot;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * Leaves every field at its default, with colStatus at 1, for callers that fill the object
     * through setters.
     */
    public GoodsDetailData() {
    }

    /**
     * Copies title, image, storeType and allowPurchase. It sets video and isSpot to false whatever
     * the model holds.
     */
    public GoodsDetailData(HomeRecommendModel model) {
        if (model != null) {
            title = model.getFullName();
            imgUrl = model.getPicUrl();
            video = false;
            isSpot = false;
            storeType = model.getStoreType();
            allowPurchase = model.getAllowPurchase();
        }
    }

    /**
     * Unlike the other two converting constructors, this one never sets storeType, so storeType
     * stays 0.
     */
    public GoodsDetailData(SellerProdListModel model) {
        if (model != null) {
            title = model.getFullName();
            imgUrl = model.getPicUrl();
            // TextUtils.isEmpty treats null and "" alike, so only a non-empty video time sets
            // video to true.
            video = !TextUtils.isEmpty(model.getVideoTime());
            // Only a spotCertify of exactly 1 sets isSpot. A value of 0, 2 or anything else gives
            // false.
            isSpot = model.getSpotCertify() == 1;
            allowPurchase = model.getAllowPurchase();
        }
    }

    /**
     * Copies all six fields and uses the same video and spot rules as the SellerProdListModel
     * constructor.
     */
    public GoodsDetailData(SearchResultModel.SearchProductList model) {
        if (model != null) {
            title = model.getFullName();
            imgUrl = model.getPicUrl();
            video = !TextUtils.isEmpty(model.getVideoTime());
            isSpot = model.getSpotCertify() == 1;
            storeType = model.getStoreType();
            allowPurchase = model.getAllowPurchase();
        }
    }
}
