/*
 * Holds four strings, url, iswapurl, category and query, which SellerProdListModel carries as its
 * mpObj; there is no logic beyond the accessors.
 */
package com.baidu.newbridge.seller.model;

import com.baidu.newbridge.utils.KeepAttr;

public class SellerMpObj implements KeepAttr{

    private String url;
    private String iswapurl;
    private String category;
    private String query;

    public String getCategory() {
        return category;
    }

    /**
     * iswapurl is kept as a String and is not parsed into a boolean or number here.
     */
    public String getIswapurl() {
        return iswapurl;
    }

    public String getQuery() {
        return query;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIswapurl(String iswapurl) {
        this.iswapurl = iswapurl;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
