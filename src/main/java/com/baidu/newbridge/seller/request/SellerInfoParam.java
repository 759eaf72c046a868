/*
 * Type key that SellerRequest registers against the seller-info endpoint. requestDetail sends an
 * empty instance and carries the real values as NetRequestConfig params.
 */
package com.baidu.newbridge.seller.request;

import com.baidu.newbridge.utils.KeepAttr;

class SellerInfoParam implements KeepAttr {

    /**
     * requestDetail never sets these fields; the same four names go out as config params.
     */
    public String category;
    public String iswapurl;
    public String name;
    public String xzhid;

    public SellerInfoParam() {}

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIswapurl() {
        return iswapurl;
    }

    public void setIswapurl(String iswapurl) {
        this.iswapurl = iswapurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXzhid() {
        return xzhid;
    }

    public void setXzhid(String xzhid) {
        this.xzhid = xzhid;
    }
}
